// Stands in for the applet's host (a browser plug-in or the applet viewer, which current JDKs
// lack): it does the host's part for Palette and no more.
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class PaletteViewer {

    public static void main(String args[]) {
        final Palette palette = new Palette();
        // pack sizes the frame from this preferred size, which the test reads as 18 columns and 12
        // rows of 20-pixel squares.
        palette.setPreferredSize(new Dimension(360, 240));
        Frame frame = new Frame("Palette");
        frame.add(palette);
        frame.pack();
        // Iconify and deiconify map to stop and start; closing runs stop, then destroy, then exit,
        // in the order a host would use.
        frame.addWindowListener(new WindowAdapter() {
            public void windowIconified(WindowEvent e) {
                palette.stop();
            }

            public void windowDeiconified(WindowEvent e) {
                palette.start();
            }

            public void windowClosing(WindowEvent e) {
                palette.stop();
                palette.destroy();
                System.exit(0);
            }
        });
        // init and start run before the frame is shown, so the palette is ready when it first
        // paints.
        palette.init();
        palette.start();
        frame.setVisible(true);
    }
}
