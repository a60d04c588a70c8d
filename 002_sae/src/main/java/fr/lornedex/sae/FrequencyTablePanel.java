package fr.lornedex.sae;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// Panneau affichant les fréquences des composantes rouge, vert et bleu des pixels
public class FrequencyTablePanel extends JPanel {

    private JTextArea freqRouge;
    private JTextArea freqVert;
    private JTextArea freqBleu;

    // Construction du panneau avec trois zones de texte (une par couleur)
    public FrequencyTablePanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        // Titre principal
        JLabel label = new JLabel("Fréquences");
        label.setFont(new Font("SansSerif", Font.BOLD, 16));
        add(label);
        add(Box.createVerticalStrut(10));

        // Création des zones de texte
        freqRouge = creationZoneText("Rouge");
        freqVert = creationZoneText("Vert");
        freqBleu = creationZoneText("Bleu");
    }

    // Crée une zone de texte pour une couleur
    private JTextArea creationZoneText(String title) {
        add(new JLabel(title + " :"));
        JTextArea area = new JTextArea(8, 30);
        area.setEditable(false);
        area.setFont(new Font("Monospaced", Font.PLAIN, 12));
        JScrollPane scroll = new JScrollPane(area);
        scroll.setPreferredSize(new Dimension(300, 120));
        add(scroll);
        add(Box.createVerticalStrut(10));
        return area;
    }

    // Met à jour l’affichage des fréquences pour chaque composante (r, g, b)
    public void updateFrequencies(int[] redFreq, int[] greenFreq, int[] blueFreq) {
        mettreAJour(freqRouge, redFreq);
        mettreAJour(freqVert, greenFreq);
        mettreAJour(freqBleu, blueFreq);
    }

    // Remplit une zone de texte avec les fréquence en format "valeur : fréquence"
    private void mettreAJour(JTextArea area, int[] freqs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < freqs.length; i++) {
            sb.append(String.format("%3d : %d%n", i, freqs[i]));
            // Adds a blank line after every tenth entry (after indices 9, 19, ...) to group the
            // listing.
            if ((i + 1) % 10 == 0) sb.append("\n");
        }
        area.setText(sb.toString());
    }
}
