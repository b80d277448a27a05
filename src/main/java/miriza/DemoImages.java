package miriza;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

/**
 * Loads the demo's images and draws them scaled and turned.
 */
public class DemoImages {

  public DemoImages() {
  }

  /**
   * Loads the file and waits until it is ready; null when it cannot be loaded.
   */
  public static Image getImage(String file, Component c) {
    Image img = Toolkit.getDefaultToolkit().createImage(file);
    MediaTracker tracker = new MediaTracker(c);
    tracker.addImage(img, 0);
    try {
      tracker.waitForID(0);
    }
    catch (InterruptedException e) {
      return null;
    }
    if (tracker.isErrorID(0))
      return null;
    return img;
  }

  /**
   * Draws img scaled into the box at (x, y), turned by angle degrees about its centre, over the
   * background when it is not null.
   */
  public static void renderImage(Graphics g, Image img, int x, int y, float width, float height,
      int angle, ImageObserver observer, Color background) {
    Graphics2D g2 = (Graphics2D)g.create();
    g2.rotate(Math.toRadians(angle), x + width / 2, y + height / 2);
    if (background != null) {
      g2.setColor(background);
      g2.fillRect(x, y, (int)width, (int)height);
    }
    g2.drawImage(img, x, y, (int)width, (int)height, observer);
    g2.dispose();
  }
}
