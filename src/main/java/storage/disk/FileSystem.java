/*
 * Declares file operations as Okio sources and sinks plus delete, rename, exists and size, with
 * DEFAULT carrying them out on java.io.File. Both sink methods create missing parent directories
 * after a first FileNotFoundException and retry once. delete and rename treat an already-absent
 * target as success, while deleteContents fails if the directory cannot be listed or any entry
 * cannot be removed.
 */
package storage.disk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.Okio;
import okio.Sink;
import okio.Source;

import strings.StringDecoder;

public interface FileSystem {

    Source source(File file) throws FileNotFoundException;

    Sink sink(File file) throws FileNotFoundException;

    Sink appendingSink(File file) throws FileNotFoundException;

    void delete(File file) throws IOException;

    void deleteContents(File directory) throws IOException;

    boolean exists(File file);

    void rename(File from, File to) throws IOException;

    long size(File file);

    FileSystem DEFAULT = new FileSystem() {
        @Override
        public Sink appendingSink(File file) throws FileNotFoundException {
            try {
                return Okio.appendingSink(file);
            } catch (FileNotFoundException e) {
                // Parent directory may be missing; create it and retry.
                file.getParentFile().mkdirs();
                // A second FileNotFoundException propagates to the caller.
                return Okio.appendingSink(file);
            }
        }

        @Override
        public Sink sink(File file) throws FileNotFoundException {
            try {
                return Okio.sink(file);
            } catch (FileNotFoundException e) {
                // Parent directory may be missing; create it and retry.
                file.getParentFile().mkdirs();
                return Okio.sink(file);
            }
        }

        @Override
        public Source source(File file) throws FileNotFoundException {
            return Okio.source(file);
        }

        @Override
        public void delete(File file) throws IOException {
            // File.delete returns false for a missing file; the exists check makes that a success,
            // so only a file that remains throws.
            if (!file.delete() && file.exists()) {
                throw new IOException(StringDecoder.decode(new byte[]{}, "") + file);
            }
        }

        @Override
        public void deleteContents(File directory) throws IOException {
            File[] files = directory.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read.
            if (files == null) {
                throw new IOException(StringDecoder.decode(new byte[]{}, "") + directory);
            }
            for (File file : files) {
                // A subdirectory is emptied first, since File.delete fails on a non-empty
                // directory; entries removed before a failure stay removed.
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                if (!file.delete()) {
                    throw new IOException(StringDecoder.decode(new byte[]{}, "") + file);
                }
            }
        }

        @Override
        public boolean exists(File file) {
            return file.exists();
        }

        @Override
        public long size(File file) {
            // File.length returns 0 for a missing file, so callers cannot tell an absent file from
            // an empty one here.
            return file.length();
        }

        @Override
        public void rename(File from, File to) throws IOException {
            // The target is deleted first, since File.renameTo may fail when the destination
            // exists; a missing target is not an error.
            delete(to);
            if (!from.renameTo(to)) {
                throw new IOException(
                        StringDecoder.decode(new byte[]{}, "") + from + StringDecoder.decode(new byte[]{}, "") + to);
            }
        }
    };
}
