package w;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import strings.StringDecoder;
import v1.b0_2;
import v1.q_2;
import v1.w_2;

public interface a 
{
    a a_4 = new a() {
        @Override
        public b0_2 a(File f) throws FileNotFoundException {
            try {
                return q_2.a(f);
            }
            catch (FileNotFoundException e) 
            {   /* Maybe the parent directory doesn't exist? Try creating it first. */
                f.getParentFile().mkdirs();
                return q_2.a(f);
            }
        }        
        @Override
        public w_2 b(File f) throws FileNotFoundException 
        {   return q_2.b(f);
        }        
        @Override
        public b0_2 c(File f) throws FileNotFoundException 
        {   try {
                return q_2.c(f);
            }
            catch (FileNotFoundException e)
            {   /* Maybe the parent directory doesn't exist? Try creating it first. */
                f.getParentFile().mkdirs();
                return q_2.c(f);
            }
        }        
        @Override
        public void delete(File f) throws IOException {   /* If delete() fails, make sure it's because the file doesn't exist. */
            if (!f.delete() && f.exists())
                throw new IOException( 
                    StringDecoder.decode(new byte[]{  },
                            "")   + f
                );
        }        
        @Override
        public void deleteContents(File directory) throws IOException 
        {   File[] files = directory.listFiles();
            if (files == null)
                throw new IOException( 
                    StringDecoder.decode(new byte[]{  },
                            "") + directory
                );
            for (File f : files) {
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
            if (!from.renameTo(to))
                throw new IOException( 
                    StringDecoder.decode(new byte[]{  },
                            "") + from + 
                    StringDecoder.decode(new byte[]{  },
                            "") + to
                );
        }
        @Override
        public long size(File f) 
        {   return f.length();
        }
    };

    b0_2 a(File file) throws FileNotFoundException;
    w_2 b(File file) throws FileNotFoundException;
    b0_2 c(File file) throws FileNotFoundException;
    void delete(File file) throws IOException; 
    void deleteContents(File directory) throws IOException;
    boolean exists(File file);
    void rename(File from, File to) throws IOException;
    long size(File file);
}
