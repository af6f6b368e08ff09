/*
 * Tests for the hypnose Processing sketch. The sketch is launched once and its running component
 * is found among the AWT frames; that shared instance is then checked for full-screen size, the
 * loaded text, pixel output and mouse holding. A separate instance that is never launched tests
 * timer and timer2 directly, by moving dep back a given number of milliseconds.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import processing.core.PApplet;

public class hypnoseTest {

  static hypnose sketch;

  @BeforeClass
  public static void start() throws Exception {
    hypnose.main(new String[0]);
    // Polls up to 100 times, 100 ms apart (about 10 s), until a frame holds the sketch component.
    for (int i = 0; i < 100 && sketch == null; i++) {
      Thread.sleep(100);
      for (Frame frame : Frame.getFrames()) {
        for (Component c : frame.getComponents()) {
          if (c instanceof hypnose) sketch = (hypnose) c;
        }
      }
    }
    assertNotNull("no running sketch", sketch);
    waitFrames(5);
  }

  static void waitFrames(int n) throws InterruptedException {
    // Waits up to 100 × 50 ms = 5 s for frameCount to grow by n, and fails if drawing stalls.
    int end = sketch.frameCount + n;
    for (int i = 0; i < 100 && sketch.frameCount < end; i++) Thread.sleep(50);
    assertTrue("sketch is not drawing", sketch.frameCount >= end);
  }

  /**
   * Snapshot of the four cursor values; List equality tells whether the writing moved.
   */
  static List<Float> cursors() {
    return Arrays.asList(sketch.w, sketch.h, sketch.w2, sketch.h2);
  }

  @Test
  public void startsFullScreenAndWritesInsideTheFrame() throws Exception {
    assertEquals(Toolkit.getDefaultToolkit().getScreenSize(), new Dimension(sketch.width, sketch.height));
    assertArrayEquals(PApplet.loadStrings(getClass().getResourceAsStream("/data/hypnose.txt")), sketch.txtTableau);

    // The frame is painted before the even frames clear: look until one shows it.
    boolean edge = false, white = false, black = false;
    for (int tries = 0; tries < 50 && !(edge && white && black); tries++) {
      boolean solid = true;
      // The left half of SW along the middle row must be opaque black.
      for (int x = 0; x < sketch.SW / 2; x++) solid &= sketch.get(x, sketch.height / 2) == 0xff000000;
      edge |= solid;
      // Samples every third pixel, 260 px inside each edge.
      for (int x = 260; x < sketch.width - 260; x += 3) {
        for (int y = 260; y < sketch.height - 260; y += 3) {
          int c = sketch.get(x, y);
          white |= c == 0xffffffff;
          black |= c == 0xff000000;
        }
      }
      Thread.sleep(50);
    }
    assertTrue("no black frame at the edge", edge);
    assertTrue("no white inside the frame", white);
    assertTrue("no text inside the frame", black);
  }

  @Test
  public void timerAlternatesWritingAndPause() {
    hypnose s = new hypnose();

    s.dep = s.millis();
    s.timer();
    assertFalse(s.stop);
    assertEquals(5000, s.delai, 0);

    // 6000 ms past exceeds the 5000 ms delai, so the pause starts, a new delai in 5000–10000 is
    // picked and dep resets to now.
    s.dep = s.millis() - 6000;
    s.timer();
    assertTrue(s.stop);
    assertTrue(s.delai >= 5000 && s.delai <= 10000);
    assertEquals(s.millis(), s.dep, 1000);

    s.dep = s.millis();
    s.timer2();
    assertTrue(s.stop);
    assertEquals(500, s.SW);

    // 11000 ms exceeds any delai up to 10000, so writing resumes and SW shrinks from 500 to 490.
    s.dep = s.millis() - 11000;
    s.timer2();
    assertFalse(s.stop);
    assertEquals(490, s.SW);

    s.delai = 16000;
    s.dep = s.millis() - 17000;
    s.timer();
    assertEquals(5000, s.delai, 0);

    // At 50, SW no longer shrinks.
    s.SW = 50;
    s.dep = s.millis() - 6000;
    s.timer2();
    assertEquals(50, s.SW);
  }

  @Test
  public void holdingTheMouseStopsTheWriting() throws Exception {
    // A huge delai keeps the timer from pausing, so only the mouse can freeze the cursors.
    sketch.delai = 1e9f;
    sketch.dep = sketch.millis();
    sketch.stop = false;

    Robot mouse = new Robot();
    mouse.mouseMove(sketch.width / 2, sketch.height / 2);
    mouse.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    waitFrames(5);
    assertFalse(sketch.noMouse);
    List<Float> held = cursors();
    waitFrames(10);
    assertEquals(held, cursors());

    mouse.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    waitFrames(10);
    assertTrue(sketch.noMouse);
    assertNotEquals(held, cursors());
  }
}
