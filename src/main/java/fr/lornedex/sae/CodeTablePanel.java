package fr.lornedex.sae;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// Panneau contenant les codes Huffman et canoniques par couleur
public class CodeTablePanel extends JPanel {

    private JTextArea textHuffRouge, textHuffVert, textHuffBleu;
    private JTextArea textCanonRouge, textCanonVert, textCanonBleu;

    // Construction du panneau avec les sections Huffman et canonique
    public CodeTablePanel() {
        // Vertical BoxLayout stacks children in the order they are added, so the order of the add
        // calls below is the on-screen order.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        // Titre Huffman
        JLabel labelHuff = new JLabel("Codes Huffman");
        labelHuff.setFont(new Font("SansSerif", Font.BOLD, 16));
        add(labelHuff);
        add(Box.createVerticalStrut(10));

        // Zones de texte Huffman
        textHuffRouge = creerZoneTexte("Rouge");
        textHuffVert = creerZoneTexte("Vert");
        textHuffBleu = creerZoneTexte("Bleu");

        add(Box.createVerticalStrut(20));

        // Titre codes canoniques
        JLabel labelCanon = new JLabel("Codes Canoniques");
        labelCanon.setFont(new Font("SansSerif", Font.BOLD, 16));
        add(labelCanon);
        add(Box.createVerticalStrut(10));

        // Zones de texte canoniques
        textCanonRouge = creerZoneTexte("Rouge (Canonique)");
        textCanonVert = creerZoneTexte("Vert (Canonique)");
        textCanonBleu = creerZoneTexte("Bleu (Canonique)");
    }

    // Crée une zone de texte avec titre pour afficher des codes
    private JTextArea creerZoneTexte(String titre) {
        add(new JLabel(titre + ":"));
        JTextArea area = new JTextArea(8, 30);
        area.setEditable(false);
        area.setFont(new Font("Monospaced", Font.PLAIN, 12));
        JScrollPane scroll = new JScrollPane(area);
        scroll.setPreferredSize(new Dimension(300, 120));
        add(scroll);
        add(Box.createVerticalStrut(10));
        return area;
    }

    // Met à jour les tables Huffman
    public void updateCodes(Map<Integer, String> redCodes,
                            Map<Integer, String> greenCodes,
                            Map<Integer, String> blueCodes) {
        mettreAJourZoneTexte(textHuffRouge, redCodes);
        mettreAJourZoneTexte(textHuffVert, greenCodes);
        mettreAJourZoneTexte(textHuffBleu, blueCodes);
    }

    // Met à jour les tables de codes canoniques
    public void updateCanonicalCodes(Map<Integer, String> redCodes,
                                     Map<Integer, String> greenCodes,
                                     Map<Integer, String> blueCodes) {
        mettreAJourZoneTexte(textCanonRouge, redCodes);
        mettreAJourZoneTexte(textCanonVert, greenCodes);
        mettreAJourZoneTexte(textCanonBleu, blueCodes);
    }

    // Remplit une zone de texte avec les codes au format "valeur : code"
    private void mettreAJourZoneTexte(JTextArea area, Map<Integer, String> map) {
        StringBuilder sb = new StringBuilder();

        for (Map.Entry<Integer, String> e : map.entrySet()) {
            sb.append(String.format("%3d : %s%n", e.getKey(), e.getValue()));
        }

        area.setText(sb.toString());
    }

}
