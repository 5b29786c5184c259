/*
 * Shows an 18 by 12 grid of the 216 colors of a 6x6x6 cube and publishes the last clicked color
 * through a static getter. A click stores the chosen color and index under a shared lock and wakes
 * a background thread, which redraws the old and new selected cells so the chosen one gets a white
 * border. init must run before drawing or clicking, since it sets the size used to map cells to
 * pixels.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;

public class Palette extends Applet implements Runnable {

    private Dimension size;

    private Thread selector;

    private int selectedColor;

    private static final int NB_COLUMNS = 18;
    private static final int NB_ROWS    = 12;

    private static Color colors [] = new Color [NB_COLUMNS * NB_ROWS];
    private static Object colorLock = new Object();
    private static Color color;
    private static int colorIndex;

    // 6x6x6 color cube, each component in steps of 51
    static {
        for(int i = 0; i < colors.length; i++) {
            // For index 100: r is 2 times 51 = 102, g is 16 mod 6 = 4 times 51 = 204, b is 4 times
            // 51 = 204.
            int r = i / 36 * 51;
            int g = i / 6 % 6 * 51;
            int b = i % 6 * 51;
            colors[i] = new Color(r, g, b);
        }
        color = colors[colorIndex = 0];
    }

    public void stop() {
        if (selector != null) {
            selector.stop();
            selector = null;
        }
    }

    private void updateSelection() {
        Graphics g = getGraphics();
        // Redraw the previous cell first; since colorIndex has changed, it now gets a black
        // border.
        drawColorSquare(g, selectedColor);
        drawColorSquare(g, selectedColor = colorIndex);
        g.dispose();
    }

    public void paint(Graphics g) {
        synchronized(colorLock) {
            for(int i = 0; i < NB_COLUMNS; i++) for(int j = 0; j < NB_ROWS; j++) {
                drawColorSquare(g, i + j * NB_COLUMNS);
            }
            updateSelection();
        }
    }

    private void drawColorSquare(Graphics g, int index) {
        int i = index % NB_COLUMNS;
        int j = index / NB_COLUMNS;
        // Integer division spreads leftover pixels; with width 200, column 0 spans 0 to 11 and
        // column 1 spans 11 to 22.
        int x1 = i * size.width / NB_COLUMNS, x2 = (i + 1) * size.width / NB_COLUMNS;
        int y1 = j * size.height / NB_ROWS, y2 = (j + 1) * size.height / NB_ROWS;
        g.setColor(colors[index]);
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
        g.setColor(index == colorIndex ? Color.white : Color.black);
        g.drawRect(x1, y1, x2 - x1 - 1, y2 - y1 - 1);
    }

    public void start() {
        if (selector == null) {
            selector = new Thread(this);
            selector.start();
        }
    }

    public boolean mouseDown(Event evt, int x, int y) {
        int i = x * NB_COLUMNS / size.width;
        int j = y * NB_ROWS / size.height;
        // Clicks outside the grid leave the selection unchanged.
        if ((i >= 0) && (i < NB_COLUMNS) && (j >= 0) && (j < NB_ROWS)) {
            synchronized(colorLock) {
                color = colors[colorIndex = i + j * NB_COLUMNS];
                colorLock.notifyAll();
            }
        }
        return true;
    }

    public void run() {
        synchronized(colorLock) {
            while(true) {
                updateSelection();
                // wait releases colorLock so clicks and getPaletteColor can proceed; interrupts
                // are ignored and the loop continues.
                try {colorLock.wait();} catch(InterruptedException e) { }
            }
        }
    }

    public void init() {
        size = size();   // The Applet method size() returns the Dimension object
    }                    // describing the Applet's size

    public static Color getPaletteColor() {
        synchronized(colorLock) {
            return color;
        }
    }
}
