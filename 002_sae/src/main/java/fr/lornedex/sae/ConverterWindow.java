/*
 * Builds the main frame: a title and scaled image preview on top, with the frequency panel and the
 * code panel stacked below, all inside one vertical scroll pane. The controller fills these panels
 * through the set methods after each pipeline step and adds an export button at the bottom once
 * the codes are ready. Closing the frame ends the application.
 */
package fr.lornedex.sae;

import java.awt.BorderLayout;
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
import javax.swing.SwingConstants;

// Fenêtre principale du convertisseur de format PIF, affichant l'image, les fréquences et les codes
public class ConverterWindow extends JFrame {
    private ImagePreviewPanel imagePreviewPanel;
    private FrequencyTablePanel frequencyTablePanel;
    private CodeTablePanel codeTablePanel;
    /**
     * Holds the export button; null when no button is shown, which lets removeSaveButton skip the
     * work.
     */
    private JPanel bottomPanel;

    // Constructeur de la fenêtre
    public ConverterWindow() {
        super("Convertisseur PIF - Visualisation des données");

        // Configuration de la fenêtre
        this.setSize(900, 600);
        // Closing the window ends the whole process, including a save thread still running.
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setLocationRelativeTo(null);
        this.setResizable(true);
        this.setLayout(new BorderLayout());

        // Création des sous-panels
        imagePreviewPanel = new ImagePreviewPanel();
        frequencyTablePanel = new FrequencyTablePanel();
        codeTablePanel = new CodeTablePanel();

        // Panneau supérieur (image)
        JPanel imageContainer = new JPanel(new BorderLayout());
        imageContainer.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel titleLabel = new JLabel(" Convertisseur PIF – Visualisation des données ");
        titleLabel.setFont(new Font("SansSerif", Font.BOLD, 18));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        imageContainer.add(titleLabel, BorderLayout.NORTH);
        imageContainer.add(imagePreviewPanel, BorderLayout.CENTER);

        // Organisation des tables dans un conteneur vertical
        JPanel tablesContainer = new JPanel();
        tablesContainer.setLayout(new BoxLayout(tablesContainer, BoxLayout.Y_AXIS));
        tablesContainer.add(frequencyTablePanel);
        tablesContainer.add(Box.createRigidArea(new Dimension(0, 5)));
        tablesContainer.add(codeTablePanel);

        // Intégration dans la fenêtre principale
        imageContainer.add(tablesContainer, BorderLayout.SOUTH);

        // Horizontal scrolling is disabled, so content wider than the window cannot be scrolled
        // sideways, while tall content scrolls vertically.
        JScrollPane mainScroll = new JScrollPane(imageContainer);
        mainScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        mainScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Sets the wheel and arrow step to 16 pixels so the tall stack of tables scrolls at a
        // usable speed.
        mainScroll.getVerticalScrollBar().setUnitIncrement(16);
        add(mainScroll, BorderLayout.CENTER);

        // Affichage
        this.setVisible(true);
    }

    // Affiche l'aperçu de l'image
    public void setImagePreview(BufferedImage image) {
        // The preview panel also recomputes its preferred size from the image dimensions.
        imagePreviewPanel.setImage(image);
    }

    // Met à jour le tableau des fréquences par couleur
    public void setFrequencyTable(int[] r, int[] g, int[] b) {
        frequencyTablePanel.updateFrequencies(r, g, b);
    }

    // Met à jour les codes Huffman
    public void setHuffmanTable(Map<Integer, String> r,
                                Map<Integer, String> g,
                                Map<Integer, String> b) {
        // Huffman and canonical maps go to the same CodeTablePanel, into separate text areas.
        codeTablePanel.updateCodes(r, g, b);
    }

    // Met à jour les codes canoniques
    public void setCanonicalTable(Map<Integer, String> r,
                                  Map<Integer, String> g,
                                  Map<Integer, String> b) {
        codeTablePanel.updateCanonicalCodes(r, g, b);
    }

    // Ajoute un bouton pour exporter au format .pif
    public void addSaveButton(ConverterController controller) {
        JButton btn = new JButton("Exporter en .pif");
        btn.addActionListener(new ExportButtonListener(controller));

        // A new panel is built on each call; BorderLayout lays out only the latest component added
        // to SOUTH.
        bottomPanel = new JPanel();
        bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        bottomPanel.add(btn);

        add(bottomPanel, BorderLayout.SOUTH);
        // The frame is already visible at this point, so layout and painting must be redone for
        // the button to appear.
        revalidate();
        repaint();
    }

    // Supprime le bouton d'exportation
    public void removeSaveButton() {
        // The null check makes repeated calls, or a call before any button exists, do nothing.
        if (bottomPanel != null) {
            remove(bottomPanel);
            bottomPanel = null;
            revalidate();
            repaint();
        }
    }
}
