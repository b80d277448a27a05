package miriza;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The trunk board configuration, kept in JMiriZa.cfg in the working folder.
 */
public class BoardConfig {
  static final String FILE = "JMiriZa.cfg";
  public int NbLines = 8;
  public int id = 0;
  public String Protocol = "lps0";

  /**
   * Reads the file; false when it is missing or a value is bad, leaving the fields as they were.
   */
  public boolean Read() {
    Properties p = new Properties();
    try {
      FileInputStream in = new FileInputStream(FILE);
      try {
        p.load(in);
      }
      finally {
        in.close();
      }
      int lines = Integer.parseInt(p.getProperty("NbLines", "").trim());
      int board = Integer.parseInt(p.getProperty("id", "").trim());
      String protocol = p.getProperty("Protocol");
      if (protocol == null || protocol.trim().length() == 0)
        return false;
      NbLines = lines;
      id = board;
      Protocol = protocol.trim();
      return true;
    }
    catch (Exception e) {
      return false;
    }
  }

  public void Write() throws IOException {
    Properties p = new Properties();
    p.setProperty("NbLines", Integer.toString(NbLines));
    p.setProperty("id", Integer.toString(id));
    p.setProperty("Protocol", Protocol);
    FileOutputStream out = new FileOutputStream(FILE);
    try {
      p.store(out, "JMiriZa board configuration");
    }
    finally {
      out.close();
    }
  }
}
