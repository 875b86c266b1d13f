// Runs in the initialize phase (gmavenplus).
// 1. Maven puts no AAR on a class path: unzip each AAR's classes.jar into target/aar/
//    and point the artifact at it; keep each AAR's res/ folder, manifest and package for aapt.
// 2. Copy src/main/java into target/build-src, less the files that build-excluded.txt names.
import java.util.zip.ZipFile

def prop = { String n -> session.userProperties[n] ?: project.properties[n] }

def target = new File(project.build.directory)
def aarDir = new File(target, 'aar'); aarDir.mkdirs()
def resDir = new File(target, 'aar-res'); resDir.mkdirs()
def manifestDir = new File(target, 'aar-manifests'); manifestDir.mkdirs()

def copyEntry = { ZipFile zip, entry, File out ->
    out.parentFile.mkdirs()
    out.withOutputStream { os -> os << zip.getInputStream(entry) }
}

def testJars = []
def packages = [] as TreeSet
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def name = "${a.groupId}-${a.artifactId}-${a.version}"
    def jar = new File(aarDir, "${name}.jar")
    def zip = new ZipFile(a.file)
    try {
        def manifest = zip.getEntry('AndroidManifest.xml')
        if (manifest) {
            def text = zip.getInputStream(manifest).text
            def m = text =~ /package\s*=\s*"([^"]+)"/
            if (m.find()) packages << m.group(1)
            new File(manifestDir, "${name}.xml").text = text
        }
        def classes = zip.getEntry('classes.jar')
        if (classes) {
            if (!jar.exists()) copyEntry(zip, classes, jar)
        } else if (!jar.exists()) {
            // an AAR without classes: an empty jar keeps the class path valid
            new java.util.jar.JarOutputStream(new FileOutputStream(jar)).close()
        }
        def res = zip.entries().findAll { !it.directory && it.name.startsWith('res/') }
        if (res) {
            def out = new File(resDir, name)
            if (!out.exists()) res.each { e -> copyEntry(zip, e, new File(out, e.name.substring(4))) }
        }
    } finally {
        zip.close()
    }
    a.file = jar
    // Maven adds no artifact of an unknown type such as `aar` to a class path: handle it as a jar
    a.artifactHandler = new org.apache.maven.artifact.handler.DefaultArtifactHandler('aar').with {
        it.addedToClasspath = true
        it.extension = 'jar'
        it.language = 'java'
        it
    }
    if (a.scope == 'test') testJars << jar.path
}
// the library packages that need an R class (build/resources.groovy)
new File(target, 'aar-packages.txt').text = packages.join('\n')
// surefire resolves test-scoped artifacts anew (with the .aar file): hand it their classes
if (testJars) project.properties.setProperty('maven.test.additionalClasspath', testJars.join(','))

// copy the sources the build compiles
def src = new File(project.basedir, 'src/main/java')
def dst = new File(prop('build.src'))
def excludedFile = new File(prop('build.excluded'))
def excluded = excludedFile.exists() ?
        excludedFile.readLines()*.trim().findAll { it && !it.startsWith('#') } as Set : [] as Set
if (dst.exists()) dst.deleteDir()
src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = src.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (excluded.contains(rel) || excluded.any { it.endsWith('/') && rel.startsWith(it) }) return
    def out = new File(dst, rel)
    out.parentFile.mkdirs()
    if (!out.exists() || out.lastModified() != f.lastModified()) {
        out.bytes = f.bytes
        out.lastModified = f.lastModified()
    }
}
