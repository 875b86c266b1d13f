// Runs in the generate-sources phase (gmavenplus), after build/prepare.groovy.
// Compiles src/main/res, the libraries' res and src/main/assets with Debian's aapt (v1) into target/resources.ap_,
// generates the R classes of the app (package com.im.stealthtalk) and of every library package, merges the libraries'
// manifests into the app's (target/AndroidManifest.xml), and writes
// Robolectric's test_config.properties. Copies of the res folders are rewritten where aapt v1 needs it:
// - aapt v1 knows no `navigation` type: graphs move to xml/ with a `navigation` alias to each;
// - `<id name="x"/>` becomes `<item type="id" name="x"/>`;
// - a framework attribute inside a declare-styleable takes no format;
// - ids that are referenced before they are defined (`@id/x` ahead of `@+id/x`) are declared up front.
def target = new File(project.build.directory)
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def framework = new File('/usr/share/android-framework-res/framework-res.apk')
def work = new File(target, 'res-build')
def gen = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
if (!manifest.exists()) return
if (work.exists()) work.deleteDir()
if (gen.exists()) gen.deleteDir()
gen.mkdirs()

def rewrite = { File dir ->
    def defined = [] as Set
    def referenced = [] as Set
    dir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.getText('UTF-8')
        def orig = text
        text = text.replaceAll(/<id\s+name=/, '<item type="id" name=')
        text = text.replaceAll(/(?s)<declare-styleable\b.*?<\/declare-styleable>/) { String block ->
            block.replaceAll(/(<attr\s+name="android:[^"]+")\s+format="[^"]*"/, '$1')
                 .replaceAll(/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/, '<attr $1')
        }
        (text =~ /@\+id\/([A-Za-z0-9_.]+)/).each { defined << it[1] }
        (text =~ /<item\s+type="id"\s+name="([^"]+)"/).each { defined << it[1] }
        (text =~ /@id\/([A-Za-z0-9_.]+)/).each { referenced << it[1] }
        if (text != orig) f.setText(text, 'UTF-8')
    }
    def ahead = defined.findAll { referenced.contains(it) }
    if (ahead) {
        def values = new File(dir, 'values'); values.mkdirs()
        new File(values, 'ids_declared_ahead.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
                ahead.sort().collect { "    <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n', 'UTF-8')
        // the ids now declared in values/ must not be declared a second time by a values file of the copy
        dir.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (f.parentFile.name.startsWith('values') && f.name != 'ids_declared_ahead.xml' && f.name.endsWith('.xml')) {
                def text = f.getText('UTF-8')
                def stripped = text.replaceAll(/<item\s+type="id"\s+name="([^"]+)"\s*\/>/) { all, name -> ahead.contains(name) ? '' : all }
                if (stripped != text) f.setText(stripped, 'UTF-8')
            }
        }
    }
}

def copyTree = { File from, File to ->
    from.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def out = new File(to, from.toPath().relativize(f.toPath()).toString())
        out.parentFile.mkdirs()
        out.bytes = f.bytes
    }
}

// the app's res, with its navigation graphs moved to xml/
def app = new File(work, 'app')
copyTree(new File(project.basedir, 'src/main/res'), app)
def navigation = new File(app, 'navigation')
if (navigation.exists()) {
    def aliases = []
    navigation.eachFile { f ->
        def out = new File(app, "xml/${f.name}")
        out.parentFile.mkdirs()
        out.bytes = f.bytes
        aliases << "    <item type=\"navigation\" name=\"${f.name - '.xml'}\">@xml/${f.name - '.xml'}</item>"
    }
    navigation.deleteDir()
    new File(app, 'values/navigation_aliases.xml').setText(
            '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + aliases.sort().join('\n') + '\n</resources>\n', 'UTF-8')
}
rewrite(app)

def resDirs = [app]
new File(target, 'aar-res').eachDir { lib ->
    def out = new File(work, "lib/${lib.name}")
    copyTree(lib, out)
    rewrite(out)
    resDirs << out
}

// The libraries' manifests merged into the app's, as Android's build does: their permissions, and the components and
// meta-data of their <application> (a component that several declare gets the meta-data of each).
def merged = new File(target, 'AndroidManifest.xml')
def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance()
dbf.namespaceAware = true
def doc = dbf.newDocumentBuilder().parse(manifest)
def androidNs = 'http://schemas.android.com/apk/res/android'
def appPackage = doc.documentElement.getAttribute('package')
def application = doc.getElementsByTagName('application').item(0)
def children = { node -> (0..<node.childNodes.length).collect { node.childNodes.item(it) }.findAll { it.nodeType == org.w3c.dom.Node.ELEMENT_NODE } }
def find = { node, tag, name -> children(node).find { it.tagName == tag && it.getAttributeNS(androidNs, 'name') == name } }
new File(target, 'aar-manifests').eachFile { f ->
    def lib = dbf.newDocumentBuilder().parse(f)
    children(lib.documentElement).findAll { it.tagName == 'uses-permission' }.each { p ->
        if (!find(doc.documentElement, 'uses-permission', p.getAttributeNS(androidNs, 'name'))) {
            doc.documentElement.insertBefore(doc.importNode(p, true), application)
        }
    }
    def libApplication = lib.getElementsByTagName('application').item(0)
    if (!libApplication) return
    children(libApplication).each { c ->
        def own = find(application, c.tagName, c.getAttributeNS(androidNs, 'name'))
        if (!own) {
            application.appendChild(doc.importNode(c, true))
        } else {
            children(c).findAll { !find(own, it.tagName, it.getAttributeNS(androidNs, 'name')) }.each { own.appendChild(doc.importNode(it, true)) }
        }
    }
}
def transformer = javax.xml.transform.TransformerFactory.newInstance().newTransformer()
def writer = new StringWriter()
transformer.transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(writer))
merged.setText(writer.toString().replace('${applicationId}', appPackage), 'UTF-8')

def packages = new File(target, 'aar-packages.txt').readLines().findAll { it }
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', merged.path, '-I', framework.path,
           '-A', new File(project.basedir, 'src/main/assets').path,
           '-J', gen.path, '--custom-package', 'com.im.stealthtalk',
           '--extra-packages', packages.join(':'),
           '-F', apk.path]
resDirs.each { cmd += ['-S', it.path] }
def proc = cmd.execute()
def out = new StringBuilder(), err = new StringBuilder()
proc.waitForProcessOutput(out, err)
if (proc.exitValue() != 0) {
    throw new IllegalStateException("aapt failed:\n${err}\n${out}")
}

// Robolectric reads this from the test class path
def config = new File(target, 'test-config/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${merged.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\n"
