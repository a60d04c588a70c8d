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

/**
 * Swing window that only displays data pushed in by ConverterController; it holds no conversion
 * state of its own.
 */
public class ConverterWindow extends JFrame {

    //Panels principaux de la fenetre 
    private ImagePreviewPanel imagePreviewPanel;
    private FrequencyTablePanel frequencyTablePanel;
    private CodeTablePanel codeTablePanel;

    public ConverterWindow() {
        setTitle("Convertisseur PIF - Visualisation des données");
        setSize(900, 600);
        // Closing the window calls System.exit, which also stops a save still running in
        // ThreadSauvegardePIF.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setLocationRelativeTo(null);
        setResizable(true);
        setLayout(new BorderLayout());

       
        //Initialisation des panels
        imagePreviewPanel = new ImagePreviewPanel();
        frequencyTablePanel = new FrequencyTablePanel();
        codeTablePanel = new CodeTablePanel();

        //centre (image)
        JPanel centerPanel = new JPanel(new BorderLayout());
        centerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
         // Titre
        JLabel titleLabel = new JLabel(" Convertisseur PIF – Visualisation des données ");
        titleLabel.setFont(new Font("SansSerif", Font.BOLD, 18));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);

        //partie central panel 
        centerPanel.add(titleLabel, BorderLayout.NORTH);
        centerPanel.add(imagePreviewPanel, BorderLayout.CENTER);
        
        //Partie sud  (tables)
        JPanel southSection  = new JPanel();                      
        southSection.setLayout(new BoxLayout(southSection, BoxLayout.Y_AXIS));  
        southSection.add(frequencyTablePanel);
        southSection.add(Box.createRigidArea(new Dimension(0, 5)));
        southSection.add(codeTablePanel); 
        centerPanel.add(southSection , BorderLayout.SOUTH);

        //Panel deroulant 
        JScrollPane scrollPane = new JScrollPane(centerPanel);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
         // With no horizontal bar, wide content is fitted to the viewport width, and only vertical
         // scrolling is possible.
         scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Scroll by 16 pixels per wheel step instead of the much slower default.
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);

        add(scrollPane, BorderLayout.CENTER);
        // The window is shown at the end of construction, so every later update from the
        // controller lands on a visible frame.
        setVisible(true);
    }

    // ==========================================================
    // ====================== COMMUNICATION =====================
    //===========================================================
    // Le controller appelera ces méthodes pour mettre à jour les données.

    /**
     * Met à jour l'aperçu de l'image dans le panel.
     */
    public void setImagePreview(BufferedImage img) {
        imagePreviewPanel.setImage(img);
    }

    /**
     * Met à jour la table des fréquences.
     * Le formatage est géré par FrequencyTablePanel.
     */
    public void setFrequencyTable(int[] freqR, int[] freqG, int[] freqB) {
        frequencyTablePanel.updateFrequencies(freqR, freqG, freqB);

    }

    /**
     * Met à jour la table des codes de Huffman.
     */
    public void setHuffmanTable(Map<Integer, String> codesR,
            Map<Integer, String> codesG,
            Map<Integer, String> codesB) {
        codeTablePanel.updateCodes(codesR, codesG, codesB);
    }

    /**
     * Met à jour la table des codes canoniques.
     */
    public void setCanonicalTable(Map<Integer, String> codesR,
            Map<Integer, String> codesG,
            Map<Integer, String> codesB) {
        // Huffman and canonical codes share one CodeTablePanel and are routed through separate
        // update methods.
        codeTablePanel.updateCanonicalCodes(codesR, codesG, codesB);
    }
    /**
     * Ajoute le bouton et sa logique directement dans la fenêtre.
     * @param controller Le contrôleur principal qui possède la méthode saveViaBtn()
     */
    public void addSaveButton(ConverterController controller) {
        // Each call adds a new panel to the SOUTH region. BorderLayout keeps only the last
        // component per region, so repeated calls replace rather than stack buttons.
        JButton saveButton = new JButton("Exporter en .pif");

        saveButton.addActionListener(new ExportButtonListener(controller));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));  // Centre le bouton
        buttonPanel.add(saveButton);

        // Ajout du bouton à la fenêtre, nous l'ajoutons dans le sud
        this.add(buttonPanel, BorderLayout.SOUTH);

        this.revalidate();  // Recalcule la disposition de la fenêtre
        this.repaint();  // Redessine la fenêtre pour afficher le panel contenant le bouton
    }

}
