/*
 * Shows Huffman codes and canonical codes for the red, green and blue channels in six read-only
 * text areas, stacked vertically under two headings. The constructor builds each area through
 * creerZoneTexte, which appends a label, scroll pane and spacing straight to this panel, so the
 * order of the calls fixes the on-screen order. updateCodes fills the three Huffman areas and
 * updateCanonicalCodes fills the three canonical ones, each replacing the area's whole text with
 * one "value : code" line per map entry.
 */
package fr.lornedex.sae.vconverter;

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

public class CodeTablePanel extends JPanel {

    private JTextArea textHuffRouge;
    private JTextArea textHuffVert;
    private JTextArea textHuffBleu;
    private JTextArea textCanonRouge;
    private JTextArea textCanonVert;
    private JTextArea textCanonBleu;

    public CodeTablePanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        // ====== HUFFMAN ======
        JLabel huff = new JLabel("Codes Huffman");
        huff.setFont(new Font("SansSerif", Font.BOLD, 16));
        add(huff);
        add(Box.createVerticalStrut(10));

        textHuffRouge = creerZoneTexte("Rouge");
        textHuffVert = creerZoneTexte("Vert");
        textHuffBleu = creerZoneTexte("Bleu");

        add(Box.createVerticalStrut(20));

        // ====== CANONIQUES ======
        JLabel canon = new JLabel("Codes Canoniques");
        canon.setFont(new Font("SansSerif", Font.BOLD, 16));
        add(canon);
        add(Box.createVerticalStrut(10));

        textCanonRouge = creerZoneTexte("Rouge (Canonique)");
        textCanonVert = creerZoneTexte("Vert (Canonique)");
        textCanonBleu = creerZoneTexte("Bleu (Canonique)");
    }

    /**
     * Adds the caption, the scrolled area and a 10-pixel gap to this panel as a side effect, then
     * returns the area so the constructor can keep it in a field and fill it later.
     */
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

    /**
     * Each map goes to its own channel area, and every call overwrites what was shown before; the
     * maps are iterated directly, so none of them may be null.
     */
    public void updateCodes(Map<Integer, String> rouge,
            Map<Integer, String> vert,
            Map<Integer, String> bleu) {
        mettreAJourZoneTexte(textHuffRouge, rouge);
        mettreAJourZoneTexte(textHuffVert, vert);
        mettreAJourZoneTexte(textHuffBleu, bleu);
    }

    public void updateCanonicalCodes(Map<Integer, String> rouge,
            Map<Integer, String> vert,
            Map<Integer, String> bleu) {
        mettreAJourZoneTexte(textCanonRouge, rouge);
        mettreAJourZoneTexte(textCanonVert, vert);
        mettreAJourZoneTexte(textCanonBleu, bleu);
    }

    /**
     * Lines follow the map's own iteration order, and the key is padded to three characters, so
     * key 5 with code "101" gives "  5 : 101"; an empty map clears the area.
     */
    private void mettreAJourZoneTexte(JTextArea area, Map<Integer, String> codes) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, String> e : codes.entrySet()) {
            sb.append(String.format("%3d : %s%n", e.getKey(), e.getValue()));
        }
        area.setText(sb.toString());
    }
}
