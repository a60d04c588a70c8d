package fr.lornedex.sae;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

/**
 * Fenêtre principale du visualiseur d’images PIF.
 * Cette classe étend {@link JFrame} et se charge d’afficher l’image chargée
 * via le composant {@link ImagePreviewPanel}.
 */
public class ViewerWindow extends JFrame {
    private final ImagePreviewPanel imagePanel;

    /**
     * Construit la fenêtre principale du visualiseur.
     * Initialise la fenêtre ainsi que le panneau d’image associé.
     */
    public ViewerWindow() {
        super("PIF Viewer");
        // Closing the window ends the whole program.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setResizable(true);

        this.imagePanel = new ImagePreviewPanel();
        add(imagePanel);
    }

    /**
     * Affiche une image dans la fenêtre.
     * Ajuste la taille de la fenêtre selon les dimensions de l’image,
     * sans dépasser 90 % de la taille de l’écran.
     *
     * @param image L’image à afficher.
     */
    public void displayImage(BufferedImage image) {
        imagePanel.setImage(image);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The window is capped at 90 % of the screen; a 1920x1080 screen gives at most 1728x972.
        int maxWidth = (int) (screenSize.width * 0.9);
        int maxHeight = (int) (screenSize.height * 0.9);
        int width = Math.min(image.getWidth(), maxWidth);
        int height = Math.min(image.getHeight(), maxHeight);

        // setSize includes the frame borders and title bar, so the visible area is slightly
        // smaller than these values.
        setSize(width, height);
        setLocationRelativeTo(null);
        // The window only becomes visible here, after an image has been set.
        setVisible(true);
    }
}
