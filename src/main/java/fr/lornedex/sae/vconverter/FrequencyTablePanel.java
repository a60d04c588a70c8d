/*
 * Shows, for each of the red, green and blue channels, how many times every value occurs, as text
 * in a read-only scrolling area under a shared title. The constructor creates the three areas in
 * order through creationZoneText. updateFrequencies rewrites all three at once from arrays indexed
 * by value, printing each index next to its count.
 */
package fr.lornedex.sae.vconverter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FrequencyTablePanel extends JPanel {

    private JTextArea freqRouge;
    private JTextArea freqVert;
    private JTextArea freqBleu;

    public FrequencyTablePanel() {

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        // ---- TITRE PRINCIPAL ----
        JLabel title = new JLabel("Frequence");
        title.setFont(new Font("SansSerif", Font.BOLD, 16));
        add(title);
        add(Box.createVerticalStrut(10));

        // ---- ROUGE ----
        freqRouge = creationZoneText("Rouge");

        // ---- VERT ----
        freqVert = creationZoneText("Vert");

        // ---- BLEU ----
        freqBleu = creationZoneText("Bleu");
    }

    private JTextArea creationZoneText(String titre) {
        super.add(new JLabel(titre + ":"));
        GridLayout gridLayout = new GridLayout(5, 5, 10, 10);
        JTextArea text = new JTextArea(8, 30); // ~8 lignes visibles
        text.setLayout(gridLayout);

        text.setEditable(false);
        text.setFont(new Font("Monospaced", Font.PLAIN, 12));

        JScrollPane scroll = new JScrollPane(text);
        scroll.setPreferredSize(new Dimension(300, 120));
        add(scroll);
        add(Box.createVerticalStrut(10));

        return text;
    }

    public void updateFrequencies(int[] rouge, int[] vert, int[] bleu) {
        mettreAJour(freqRouge, rouge);
        mettreAJour(freqVert, vert);
        mettreAJour(freqBleu, bleu);
    }

    /**
     * An empty array clears the area, and the array must not be null. A blank line follows indices
     * 10, 20, 30 and so on; since index 0 is excluded, the first block holds 11 lines (0 to 10)
     * and the later blocks hold 10 (11 to 20, and so on).
     */
    public void mettreAJour(JTextArea area, int[] freq) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < freq.length; i++) {
            sb.append(String.format("%3d : %s%n", i, freq[i]));
            // ajoute une ligne vide toutes les 10 valeurs
            if (i % 10 == 0 && i != 0)
                sb.append("\n");
        }
        area.setText(sb.toString());
    }
}
