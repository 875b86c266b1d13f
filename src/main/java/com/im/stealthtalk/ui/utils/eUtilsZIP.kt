/*
 * Creates and unpacks ZIP archives on the file system and reads entry comments. Archive writes a
 * folder's top-level files into one archive and then deletes them. Extract unpacks an archive into
 * a folder while keeping every entry inside it, and ExtractComment reads the last entry's comment.
 * Archive and Extract log failures and return false; ExtractComment throws instead.
 */
package com.im.stealthtalk.ui.utils

import com.im.stealthtalk.api.types.eLog

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

object eUtilsZIP {

    /**
     * If the path already is a directory it is created with its parents. Otherwise, as for a file
     * entry still to be written, only its parent folders are made so that a FileOutputStream on
     * the path can open.
     */
    private fun DirChecker(path: String) {
        val f = File(path)
        if (f.isDirectory) {
            f.mkdirs()
        } else {
            f.parentFile?.mkdirs()
        }
    }

    /**
     * A missing file is ignored, and the result of delete is not checked.
     */
    private fun FileDelete(path: String?) {
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Zips only the top-level files of the source folder and deletes the source files once the
     * archive is closed. Returns true only if at least one file was archived and no IOException happened.
     */
    fun Archive(_srcFilePath: String, _dstFilePath: String): Boolean {
        var _res = false

        try {
            var _out: OutputStream = FileOutputStream(File(_dstFilePath))
            var _zip: ZipOutputStream = ZipOutputStream(BufferedOutputStream(_out))
            var _dir: File = File(_srcFilePath)

            var in_file: FileInputStream? = null
            // Files are copied in 51200-byte chunks, so a 120000-byte file takes three reads
            // before read returns -1.
            val data = ByteArray(51200)
            val added = ArrayList<File>()

            // A missing or unreadable source folder lists as null and becomes an empty loop, which
            // leaves _res false; subfolders are skipped, not recursed into.
            for (inFile in _dir.listFiles() ?: emptyArray()) {
                if (inFile.isDirectory)
                    continue

                in_file = FileInputStream(inFile)
                _zip.putNextEntry(ZipEntry(inFile.name))
                var count: Int
                while (in_file.read(
                        data,
                        0,
                        51200
                    ).also { count = it } != -1
                ) {
                    _zip.write(data, 0, count)
                }
                _zip.closeEntry()
                in_file.close()

                // Deletion waits until the whole archive has been written and closed.
                added.add(inFile)

                _res = true
            }
            _zip.close()
            for (f in added) FileDelete(f.path)

        } catch (ex: IOException) {
            eLog.DEBUG("eUtilsZIP", ex.localizedMessage)
            // After an IOException no source file is deleted, because the deletion loop runs only
            // after a successful close.
            _res = false
        }

        return _res
    }

    fun Extract(_pathFrom: String, _pathTo: String): Boolean {
        var _res = false

        try {
            val fin = FileInputStream(_pathFrom)
            val zin = ZipInputStream(fin)

            var ze: ZipEntry? = null

            val buffer = ByteArray(51200)

            // The trailing separator makes the prefix check exact: with target /out, an entry that
            // resolves to /out2/x does not match "/out/".
            val rootPath = File(_pathTo).canonicalPath + File.separator

            while (zin.getNextEntry().also { ze = it } != null) {

                val path: String? = _pathTo + "/" + ze!!.name

                // Skip entries whose name would place them outside the target folder
                if (!File(path!!).canonicalPath.startsWith(rootPath))
                    continue

                // Directory entries only create folders, and mkdirs brings their parents along.
                if (ze!!.isDirectory) {
                    File(path).mkdirs()
                    continue
                }

                DirChecker(path!!)

                val fout = FileOutputStream(path)

                var l: Int

                // Reading stops at the end of the current entry, when read returns -1.
                while (zin.read(buffer).also { l = it } > 0)
                    fout.write(buffer, 0, l)

                zin.closeEntry()
                fout.close()
            }

            zin.close()

            // True means the whole stream was read without an exception. An archive with no
            // entries also returns true, and any exception, not only an IOException, leaves the
            // result false.
            _res = true
        } catch (e: Exception) {
            eLog.DEBUG("eUtilsZIP", e.localizedMessage)
        }

        return _res
    }

    /**
     * Walks every entry and keeps overwriting comment, so the result is the last entry's comment,
     * or null when the archive is empty or that entry has no comment. Errors while opening or
     * reading propagate as IOException.
     */
    @Throws(IOException::class)
    fun ExtractComment(_file: File): String? {

        var comment: String? = null

        val zin = ZipFile(_file)

        var ze: ZipEntry? = null

        val entries = zin.entries()
        while (entries.hasMoreElements()) {
            ze = entries.nextElement()
            eLog.DEBUG("eUtilsZIP", "[ExtractComment] " + ze!!.comment)

            comment = ze!!.comment
        }

        zin.close()

        return comment
    }
}
