/*
 * Draws one image centred in the panel, scaled down to fit while keeping its aspect ratio and
 * never enlarged. setImage stores the image and asks for a repaint, and paintComponent recomputes
 * the scale from the panel's current size on every paint, so resizing the window resizes the
 * preview.
 */
package fr.lornedex.sae.vconverter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePreviewPanel extends JPanel {

    private BufferedImage image;

    public ImagePreviewPanel() {
        // Preferred and minimum size are both 600x800, so the vertical BoxLayout in the window
        // keeps a large area for the preview.
        setPreferredSize(new Dimension(600, 800));
        setMinimumSize(new Dimension(600, 800));
    }

    public void setImage(BufferedImage image) {
        this.image = image;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Until setImage is called, only the cleared background is painted.
        if (image == null) {
            return;
        }

        int panelWidth = getWidth();
        int panelHeight = getHeight();
        int imgWidth = image.getWidth();
        int imgHeight = image.getHeight();

        // CALCULER UN ZOOM BASÉ SUR LES DEUX AXES
        double scale = Math.min((double) panelWidth / imgWidth, (double) panelHeight / imgHeight);

        // ne pas agrandir l'image au-delà de sa taille réelle
        if (scale > 1.0)
            scale = 1.0;

        // The casts truncate, so the drawn size can be one pixel smaller than the exact product.
        int newWidth = (int) (imgWidth * scale);
        int newHeight = (int) (imgHeight * scale);

        // CENTRER L'IMAGE DANS LE PANEL
        int x = (panelWidth - newWidth) / 2;
        int y = (panelHeight - newHeight) / 2;

        // DESSINER EN GARDANT LE RATIO
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);

        g2.drawImage(image, x, y, newWidth, newHeight, this);
    }

}
