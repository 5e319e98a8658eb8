/*
 * Defines file operations on java.io.File with Okio sinks and sources, and a DEFAULT
 * implementation that works directly on disk. Opening a sink retries once after creating missing
 * parent directories. delete and rename treat an absent file as already deleted. deleteContents
 * empties a directory tree depth first. Failures are raised as IOException with the file path
 * appended to the message.
 */
package w;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import strings.StringDecoder;
import okio.Okio;
import okio.Sink;
import okio.Source;

public interface FileSystem 
{
    FileSystem DEFAULT = new FileSystem() {
        @Override
        public Sink sink(File f) throws FileNotFoundException {
            try {
                // Okio.sink truncates an existing file; on FileNotFoundException the parents are
                // created and the same call is made once more, and a second failure propagates to
                // the caller.
                return Okio.sink(f);
            }
            catch (FileNotFoundException e) 
            {   /* Maybe the parent directory doesn't exist? Try creating it first. */
                f.getParentFile().mkdirs();
                return Okio.sink(f);
            }
        }        
        // No retry here: reading a missing file throws FileNotFoundException to the caller.
        @Override
        public Source source(File f) throws FileNotFoundException 
        {   return Okio.source(f);
        }        
        @Override
        public Sink appendingSink(File f) throws FileNotFoundException 
        {   try {
                // Same two-try pattern as sink, but existing content is kept and writes go to its
                // end.
                return Okio.appendingSink(f);
            }
            catch (FileNotFoundException e)
            {   /* Maybe the parent directory doesn't exist? Try creating it first. */
                f.getParentFile().mkdirs();
                return Okio.appendingSink(f);
            }
        }        
        @Override
        public void delete(File f) throws IOException {   /* If delete() fails, make sure it's because the file doesn't exist. */
            // A failed delete of a file that no longer exists counts as success, so deleting twice
            // never throws; File.delete also fails on a non-empty directory, and that does throw
            // here.
            if (!f.delete() && f.exists())
                throw new IOException( 
                    StringDecoder.decode(new byte[]{  },
                            "")   + f
                );
        }        
        @Override
        public void deleteContents(File directory) throws IOException 
        {   File[] files = directory.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read, and that
            // is raised rather than treated as an empty directory.
            if (files == null)
                throw new IOException( 
                    StringDecoder.decode(new byte[]{  },
                            "") + directory
                );
            for (File f : files) {
                // Subdirectories are emptied first because File.delete removes only empty
                // directories; the first failure stops the loop, and the directory itself is
                // always kept.
                if (f.isDirectory())
                    deleteContents(f);
                if (!f.delete())
                    throw new IOException( 
                        StringDecoder.decode(new byte[]{  },
                                "") + f
                    );
            }
        }        
        @Override
        public boolean exists(File f) 
        {   return f.exists();
        }        
        @Override
        public void rename(File from, File to) throws IOException 
        {   delete(to);
            // The target was deleted just before, so renameTo moves onto a free name; a missing
            // target is fine because delete ignores absent files.
            if (!from.renameTo(to))
                throw new IOException( 
                    StringDecoder.decode(new byte[]{  },
                            "") + from + 
                    StringDecoder.decode(new byte[]{  },
                            "") + to
                );
        }
        // File.length gives 0 for a missing file, so size cannot tell an absent file from an empty
        // one.
        @Override
        public long size(File f) 
        {   return f.length();
        }
    };

    Sink sink(File file) throws FileNotFoundException;
    Source source(File file) throws FileNotFoundException;
    Sink appendingSink(File file) throws FileNotFoundException;
    void delete(File file) throws IOException; 
    void deleteContents(File directory) throws IOException;
    boolean exists(File file);
    void rename(File from, File to) throws IOException;
    long size(File file);
}
