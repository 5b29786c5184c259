/*
 * Drives the real viewer on screen with Robot, checking pixel colours and mouse presses against
 * Palette.getPaletteColor. Squares are 20-pixel cells in 18 columns, indexed 0 to 215, with each
 * colour channel stepping by 51. All tests share one frame and whatever square is currently
 * picked, so each test reads the pick first and aims at other squares.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import org.junit.BeforeClass;
import org.junit.Test;

public class PaletteTest {

    private static Frame frame;
    private static Palette palette;
    private static Robot robot;

    @BeforeClass
    public static void open() throws Exception {
        PaletteViewer.main(new String[0]);
        // The frame is found by the title the viewer gives it; if several match, the last one
        // wins.
        for (Frame f : Frame.getFrames()) if ("Palette".equals(f.getTitle())) frame = f;
        // The viewer adds only the palette, so it is component 0.
        palette = (Palette) frame.getComponent(0);
        robot = new Robot();
        robot.waitForIdle();
    }

    // On screen, the centre of a square (edge false) or its top-left edge pixel (edge true).
    private static Point at(int index, boolean edge) {
        Point p = palette.getLocationOnScreen();
        int offset = edge ? 0 : 10;
        // Index 43 gives column 43 % 18 = 7 and row 2, so its centre is (150, 50) from the
        // palette's corner.
        return new Point(p.x + index % 18 * 20 + offset, p.y + index / 18 * 20 + offset);
    }

    private static boolean shows(Point p, Color c) throws InterruptedException {
        // Repaints arrive asynchronously, so this polls up to 50 times at 100 ms, about five
        // seconds, before the final check.
        for (int t = 0; t < 50 && !robot.getPixelColor(p.x, p.y).equals(c); t++) Thread.sleep(100);
        return robot.getPixelColor(p.x, p.y).equals(c);
    }

    private static int pick() {
        Color c = Palette.getPaletteColor();
        // Each channel divided by 51 gives a level from 0 to 5, so (51, 51, 51) maps to 36 + 6 + 1
        // = 43 and white maps to 215, matching the squares checked in the first test.
        return c.getRed() / 51 * 36 + c.getGreen() / 51 * 6 + c.getBlue() / 51;
    }

    private static Color press(Point p) throws InterruptedException {
        // The pixel is sampled before the click, so callers can compare the square's shown colour
        // with the colour it picks.
        Color seen = robot.getPixelColor(p.x, p.y);
        robot.mouseMove(p.x, p.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
        // waitForIdle only drains the event queue, so a short sleep lets the repaint land.
        Thread.sleep(300);
        return seen;
    }

    @Test
    public void showsTheCubeWithThePickEdgedWhite() throws Exception {
        assertTrue(shows(at(43, false), new Color(51, 51, 51)));
        assertTrue(shows(at(215, false), Color.white));
        int picked = pick();
        assertTrue(shows(at(picked, true), Color.white));
        // The modulo wraps 215 round to square 0.
        assertTrue(shows(at((picked + 1) % 216, true), Color.black));
    }

    @Test
    public void pressesPickSquaresInsideTheGridOnly() throws Exception {
        int before = pick();
        // Square 30 replaces 20 when 20 is already picked, so the edge visibly moves on each
        // press.
        for (int index : new int[] {before == 20 ? 30 : 20, 40}) {
            assertEquals(press(at(index, false)), Palette.getPaletteColor());
            assertTrue(shows(at(index, true), Color.white));
            assertTrue(shows(at(before, true), Color.black));
            before = index;
        }
        frame.setSize(frame.getWidth() + 100, frame.getHeight());
        frame.validate();
        Point beyond = palette.getLocationOnScreen();
        // The grid ends at 360 pixels, so x = 380 lands in the widened area beyond it, and the
        // pick must stay at 40.
        press(new Point(beyond.x + 380, beyond.y + 110));
        assertEquals(40, pick());
    }

    @Test
    public void stoppedSelectorLeavesTheEdgeUntilStarted() throws Exception {
        int before = pick(), after = before == 60 ? 70 : 60;
        // Dispatching the event runs the viewer's listener, which calls stop; the press still
        // picks a colour, but the white edge stays put until the restart.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_ICONIFIED));
        assertEquals(press(at(after, false)), Palette.getPaletteColor());
        assertTrue(shows(at(before, true), Color.white));
        assertTrue(shows(at(after, true), Color.black));
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_DEICONIFIED));
        assertTrue(shows(at(after, true), Color.white));
        assertTrue(shows(at(before, true), Color.black));
    }
}
