/*
 * Drives FileSystem.DEFAULT and its w.FileSystem twin through the same round trip in a temporary
 * folder: write, append, read back, rename and delete. The write and read helpers wrap each sink
 * or source in an Okio buffer and close it. That close flushes the data before the next step opens
 * the file.
 */
package storage.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSystemTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static void write(Sink sink, String text) throws IOException {
        try (BufferedSink out = Okio.buffer(sink)) {
            out.writeUtf8(text);
        }
    }

    static String read(Source source) throws IOException {
        try (BufferedSource in = Okio.buffer(source)) {
            return in.readUtf8();
        }
    }

    @Test
    public void writesAppendsReadsRenamesAndDeletes() throws IOException {
        FileSystem fs = FileSystem.DEFAULT;
        File file = new File(tmp.getRoot(), "new/dir/a.txt");
        // new/dir does not exist yet, so sink must create the missing parent folders for this to
        // succeed.
        write(fs.sink(file), "one");
        // Puts "x" into other/b.txt first, so the rename below has to replace a file that already
        // exists.
        write(fs.appendingSink(new File(tmp.getRoot(), "other/b.txt")), "x");
        write(fs.appendingSink(file), "+two");
        assertEquals("one+two", read(fs.source(file)));
        // size counts bytes: "one+two" is 7 bytes in UTF-8.
        assertEquals(7, fs.size(file));

        File moved = new File(tmp.getRoot(), "other/b.txt");
        fs.rename(file, moved);
        assertFalse(fs.exists(file));
        assertEquals("one+two", read(fs.source(moved)));

        // deleteContents empties the root but keeps it, so the following delete of the already
        // removed file must not fail.
        fs.deleteContents(tmp.getRoot());
        assertFalse(fs.exists(moved));
        fs.delete(moved);
        assertEquals(0, tmp.getRoot().list().length);
    }

    @Test
    public void twinFileSystemDoesTheSame() throws IOException {
        w.FileSystem fs = w.FileSystem.DEFAULT;
        File file = new File(tmp.getRoot(), "new/a.txt");
        write(fs.sink(file), "one");
        write(fs.appendingSink(file), "+two");
        assertEquals("one+two", read(fs.source(file)));
        File moved = new File(tmp.getRoot(), "b.txt");
        fs.rename(file, moved);
        assertTrue(fs.exists(moved));
        fs.delete(moved);
        assertFalse(fs.exists(moved));
    }
}
