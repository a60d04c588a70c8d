package fr.lornedex.sae;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

// Panneau d’affichage d'image à l’échelle avec redimensionnement automatique
public class ImagePreviewPanel extends JPanel {

    private BufferedImage image;

    // Taille minimale souhaitée pour l’affichage de l’image
    private static final int MIN_WIDTH = 800;
    private static final int MIN_HEIGHT = 600;

    // Initialise la taille préférée du panneau au démarrage
    public ImagePreviewPanel() {
        setPreferredSize(new Dimension(MIN_WIDTH, MIN_HEIGHT));
    }

    // Définit l’image à afficher et redimensionne le panel si nécessaire
    public void setImage(BufferedImage image) {
        this.image = image;
        if (this.image != null) {
            int imgW = this.image.getWidth();
            int imgH = this.image.getHeight();
            double scale = Math.min(MIN_WIDTH / (double) imgW, MIN_HEIGHT / (double) imgH);
            if (scale > 1.0) scale = 1.0;
            int newW = Math.max((int) (imgW * scale), MIN_WIDTH);
            int newH = Math.max((int) (imgH * scale), MIN_HEIGHT);
            setPreferredSize(new Dimension(newW, newH));
        }
        revalidate();
        repaint();
    }

    // Méthode de dessin de l’image dans le panel
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image == null) return;

        int panelW = getWidth();
        int panelH = getHeight();
        int imgW = image.getWidth();
        int imgH = image.getHeight();
        // The scale is recomputed from the current panel size on every paint, so the drawing
        // follows window resizing. Capping it at 1 keeps small images at their natural size.
        double scale = Math.min((double) panelW / imgW, (double) panelH / imgH);
        if (scale > 1.0) scale = 1.0;
        int displayW = (int) (imgW * scale);
        int displayH = (int) (imgH * scale);
        // Centres the image. For example, a 400x300 image in an 800x600 panel is drawn at x=200,
        // y=150.
        int x = (panelW - displayW) / 2;
        int y = (panelH - displayH) / 2;

        // Améliore la qualité du rendu graphique
        Graphics2D g2d = (Graphics2D) g;
        // Bilinear interpolation smooths the downscaled image.
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2d.drawImage(image, x, y, displayW, displayH, this);
    }
}
