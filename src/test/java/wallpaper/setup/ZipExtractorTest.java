/*
 * Tests ZipExtractor.extractZip on zips built inside a JUnit temporary folder. One test checks
 * that the single top folder is dropped from entry paths while deeper folders are kept. Another
 * checks that an entry climbing above the target makes the call return false, and that nothing is
 * written outside the target. A third checks that a missing zip gives false.
 */
package wallpaper.setup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipExtractorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments alternate between entry name and content, so their count must be even; an odd
     * count throws ArrayIndexOutOfBoundsException on the last name. A null content writes an empty
     * entry, as used for a folder entry such as "pack/". Both this helper and the assertions use
     * the platform charset, so the compared bytes match.
     */
    private File zip(String... namesAndContents) throws IOException {
        File zip = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndContents[i]));
                if (namesAndContents[i + 1] != null) {
                    out.write(namesAndContents[i + 1].getBytes());
                }
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void extractsTheLayersWithoutTheTopFolder() throws IOException {
        // Without "pack/", sub/3.png keeps its folder. The target "15" does not exist yet, so the
        // extraction has to create it.
        File zip = zip("pack/", null, "pack/1.png", "base", "pack/2.png", "middle", "pack/sub/3.png", "top");
        File target = new File(tmp.getRoot(), "15");

        assertTrue(ZipExtractor.extractZip(zip.getPath(), target.getPath() + File.separator));

        assertArrayEquals("base".getBytes(), Files.readAllBytes(new File(target, "1.png").toPath()));
        assertArrayEquals("middle".getBytes(), Files.readAllBytes(new File(target, "2.png").toPath()));
        assertArrayEquals("top".getBytes(), Files.readAllBytes(new File(target, "sub/3.png").toPath()));
        // The three names are 1.png, 2.png and sub, so no pack folder and no other file was
        // written.
        assertEquals(3, target.list().length);
    }

    @Test
    public void refusesAnEntryThatClimbsOutOfTheTarget() throws IOException {
        // After "pack/" is dropped, the second entry is ../../evil.txt, which points above the
        // target "out".
        File zip = zip("pack/ok.png", "ok", "pack/../../evil.txt", "evil");
        File target = new File(tmp.getRoot(), "out");

        // This target has no trailing separator, unlike the first test, so both forms are
        // exercised.
        assertFalse(ZipExtractor.extractZip(zip.getPath(), target.getPath()));
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
        // ok.png comes before the bad entry and is still there, so a false result does not undo
        // entries already written.
        assertTrue(new File(target, "ok.png").exists());
    }

    @Test
    public void aMissingZipGivesFalse() {
        // A missing zip is reported as false rather than as an exception.
        assertFalse(ZipExtractor.extractZip(new File(tmp.getRoot(), "none.zip").getPath(), tmp.getRoot().getPath()));
    }
}
