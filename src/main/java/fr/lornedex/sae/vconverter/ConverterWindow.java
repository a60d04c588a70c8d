/*
 * Main window that stacks an image preview, a frequency panel and a code table panel under a
 * title, inside one vertical scroll pane. The constructor ends by showing the frame, so callers
 * receive a window that is already visible. The public setters only forward data to the matching
 * child panel. addSaveButton is called separately with a controller: it places an export button
 * along the bottom edge and forces a new layout, because the frame is already on screen when the
 * button is added.
 */
package fr.lornedex.sae.vconverter;

import fr.lornedex.sae.ConverterController;
import fr.lornedex.sae.ExportButtonListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ConverterWindow extends JFrame {
    private ImagePreviewPanel imagePreviewPanel;
    private FrequencyTablePanel frequencyTablePanel;
    private CodeTablePanel codeTablePanel;

    public ConverterWindow() {
        setTitle("Convertisseur PIF - Visualisation des données");
        setSize(900, 600);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Passing null centres the window on the screen; this must come after setSize so the
        // centring uses the 900x600 size.
        setLocationRelativeTo(null);
        setResizable(true);
        setLayout(new BorderLayout());

        // Panels existants
        imagePreviewPanel = new ImagePreviewPanel();
        frequencyTablePanel = new FrequencyTablePanel();
        codeTablePanel = new CodeTablePanel();

        // Panel principal avec BoxLayout
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Titre
        JLabel titleLabel = new JLabel(" Convertisseur PIF – Visualisation des données ");
        titleLabel.setFont(new Font("SansSerif", Font.BOLD, 18));
        titleLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        mainPanel.add(titleLabel);

        mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));

        // Ajout des panels empilés verticalement
        mainPanel.add(imagePreviewPanel);
        mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));

        mainPanel.add(frequencyTablePanel);
        mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));

        mainPanel.add(codeTablePanel);
        mainPanel.add(Box.createRigidArea(new Dimension(0, 5)));

        // Scroll vertical autour du mainPanel
        JScrollPane scrollPane = new JScrollPane(mainPanel);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // With horizontal scrolling disabled, content wider than the viewport is cut off instead
        // of being scrolled sideways.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Each mouse-wheel or arrow step scrolls 16 pixels, so the tall preview panel does not
        // crawl by a pixel or two at a time.
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);

        add(scrollPane, BorderLayout.CENTER);

        // Everything added before this line is laid out on first display; anything added
        // afterwards needs the revalidate done in addSaveButton.
        setVisible(true);
    }

    // Méthodes publiques pour le modèle MVC
    public void setImagePreview(BufferedImage image) {
        imagePreviewPanel.setImage(image);
    }

    public void setFrequencyTable(int[] freqRouge, int[] freqVert, int[] freqBleu) {
        frequencyTablePanel.updateFrequencies(freqRouge, freqVert, freqBleu);
    }

    public void setHuffmanTable(Map<Integer, String> rouge, Map<Integer, String> vert, Map<Integer, String> bleu) {
        codeTablePanel.updateCodes(rouge, vert, bleu);
    }

    /**
     * Canonical codes go to the lower set of areas of the same CodeTablePanel that also holds the
     * Huffman codes.
     */
    public void setCanonicalTable(Map<Integer, String> rouge, Map<Integer, String> vert, Map<Integer, String> bleu) {
        codeTablePanel.updateCanonicalCodes(rouge, vert, bleu);
    }

    public void addSaveButton(ConverterController controller) {
        // Bouton sauvegarde en bas
        JButton saveButton = new JButton("Exporter en .pif");
        // The listener gets the controller, and the export itself happens there when the button is
        // clicked.
        saveButton.addActionListener(new ExportButtonListener(controller));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(saveButton);

        add(buttonPanel, BorderLayout.SOUTH);

        // revalidate recomputes the layout to make room for the new southern button panel, and
        // repaint redraws the frame.
        revalidate();
        repaint();
    }
}
