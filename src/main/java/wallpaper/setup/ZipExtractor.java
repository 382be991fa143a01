/*
 * Unpacks a zip file into a target folder, dropping the first path segment of each entry, creating
 * directories as needed and copying each file in 2 KB chunks. It returns true once every entry is
 * written and false on any IOException, including an entry that would resolve outside the folder.
 * Files written before a failure are kept, and the zip stream is closed in every case.
 */
package wallpaper.setup;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
    public static Boolean extractZip(String zipFile, String extractPath) {
        ZipInputStream zipStream = null;
        File tempFile;
        String entryName;
        try {
            zipStream = new ZipInputStream(new BufferedInputStream(new
                    FileInputStream(zipFile)));

            // Canonical paths resolve ".." and links, so the check below compares real locations.
            String basePath = new File(extractPath, "").getCanonicalPath();
            // The trailing separator keeps a sibling such as "/data/out2" from passing as inside
            // "/data/out".
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

            byte[] buffer = new byte[2048];
            ZipEntry zipEntry;
            while ((zipEntry = zipStream.getNextEntry()) != null) {
                // Drop the top-level folder from the entry path
                entryName = zipEntry.getName();
                // Example: "theme/img/a.png" becomes "img/a.png". A name with no slash gives
                // indexOf -1, so the +1 keeps the whole name. The folder entry "theme/" becomes
                // "", which resolves to the target folder itself and passes the equals check.
                entryName = entryName.substring(entryName.indexOf("/") + 1);
                tempFile = new File(extractPath, entryName);
                String entryPath = tempFile.getCanonicalPath();
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
                    throw new IOException("Entry outside target folder: " + zipEntry.getName());
                }

                // A file entry needs its parent folder; a directory entry needs itself.
                String dirPath = zipEntry.isDirectory() ? tempFile.getAbsolutePath() : tempFile.getParentFile().getAbsolutePath();

                File dir = new File(dirPath);
                if (!dir.isDirectory()) {
                    boolean successfullyCreatedDir = dir.mkdirs();

                    if (!successfullyCreatedDir) {
                        throw new FileNotFoundException("Invalid path: " + dirPath);
                    }
                }

                if (!zipEntry.isDirectory()) {
                    try (FileOutputStream output = new FileOutputStream(tempFile)) {
                        int n;
                        // Reading a ZipInputStream returns -1 at the end of the current entry, so
                        // this loop copies just that entry.
                        while ((n = zipStream.read(buffer)) != -1) {
                            output.write(buffer, 0, n);
                        }
                    }
                }
            }
            return true;

        } catch (IOException e) {
            // Any I/O failure, an escaping path or a folder that cannot be created ends extraction
            // with false.
            return false;
        } finally {
            if (zipStream != null) {
                try {
                    zipStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
