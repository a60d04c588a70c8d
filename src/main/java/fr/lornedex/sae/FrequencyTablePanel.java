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

/**
 * Panel with three read-only text areas, one per colour channel, listing the count for each
 * intensity.
 */
public class  FrequencyTablePanel extends JPanel {

    // Zones de texte pour chaque couleur
    private JTextArea freqRouge;
    private JTextArea freqVert;
    private JTextArea freqBleu;

    public FrequencyTablePanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));

        JLabel title = new JLabel("Fréquences");
        title.setFont(new Font("SansSerif", Font.BOLD, 16));
        add(title);

        add(Box.createVerticalStrut(10));

        // Initialisation des trois zones et leur stockage
        freqRouge = creationZoneText("Rouge");
        freqVert = creationZoneText("Vert");
        freqBleu = creationZoneText("Bleu");
    }

    /**
     * @param couleur {Rouge,Vert,Bleu} 
     * creation de la zone de texte déroulante 
     * déterministe
     * @return un jTextArea contenant un scroll
     */
    private JTextArea creationZoneText(String couleur) {
        // This adds the label, the scroll pane and a spacer to this panel as a side effect, so the
        // order of calls in the constructor fixes the vertical order Rouge, Vert, Bleu.
        JLabel  label = new JLabel(couleur + " :");

        add(label);
        JTextArea textA = new JTextArea(8, 30);
        textA.setEditable(false);
        textA.setFont(new Font("Monospaced", Font.PLAIN, 12));

        JScrollPane scroll = new JScrollPane(textA);
        scroll.setPreferredSize(new Dimension(300, 120));

        add(scroll);
        add(Box.createVerticalStrut(10));

       // retourne la zone de texte créée
        return  textA ;
    }

    //communication avec  controller
    /**
     * Met à jour l'affichage des fréquences pour les trois couleurs.
     */
    public void updateFrequencies( int[] freqR,int[] freqG, int[] freqB) {
        mettreAJour(freqRouge, freqR);
        mettreAJour(freqVert, freqG);
        mettreAJour(freqBleu, freqB);
    }

    /**
     * @param target le textArea cible (r,g,b) 
     * @param values  fréquence trié par intensité
     */
    private void mettreAJour(JTextArea target , int[] values) {
        StringBuilder sb = new StringBuilder(); 

        for(int i=0 ;i < values.length ;i++) {
            // The index is the intensity. %3d pads it to three columns, so intensity 7 with 1520
            // pixels prints "  7 : 1520".
            sb.append(String.format("%3d : %d%n" , i , values[i])); 
        }
        // setText replaces the previous content, so repeated updates do not accumulate.
        target.setText(sb.toString());
    }
}
