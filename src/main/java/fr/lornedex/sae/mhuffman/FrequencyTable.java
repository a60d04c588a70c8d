package fr.lornedex.sae.mhuffman;

import fr.lornedex.sae.mpif.Pixel;
import fr.lornedex.sae.mpif.RGBImage;

/**
 * Calcule les tables de fréquences pour les canaux R, G et B d'une image.
 * <p>
 * Les 3 tables produites contiennent la fréquence d'apparition des symboles [0..255] dans
 * l'image donnée.
 * </p>
 */
public class FrequencyTable {

    /**
     * One counter per channel value 0..255. A channel value outside that range raises
     * ArrayIndexOutOfBoundsException in computeFromImage. The getters return these arrays
     * themselves, so changes made by a caller alter the table.
     */
    private final int[] freqR;
    private final int[] freqG;
    private final int[] freqB;

    /**
     * Constructeur de la classe FrequencyTable.
     * <p>
     * Initialise les tables de fréquences pour les canaux rouge, vert et bleu.
     * </p>
     */
    public FrequencyTable() {
        freqR = new int[256];
        freqG = new int[256];
        freqB = new int[256];
    }

    /**
     * Calcule les fréquences d'apparition des valeurs de pixels
     * dans chaque canal (R, G, B) pour l'image spécifiée.
     *
     * @param image l'image RGB pour laquelle les fréquences doivent être calculées.
     * @throws IllegalArgumentException si l'image est null.
     */
    public void computeFromImage(RGBImage image) {
        // Valide le fait que l'image en paramètre effective n'est pas nulle
        if (image == null) {
            throw new IllegalArgumentException("L'image ne peut pas être null");
        }

        // Parcourt chaque pixel de l'image et incrémente la fréquence
        for (int largeur = 0; largeur < image.getWidth(); largeur++) {
            for (int hauteur = 0; hauteur < image.getHeight(); hauteur++) {
                Pixel pixel = image.getPixel(largeur, hauteur);
                freqR[pixel.getR()]++;
                freqG[pixel.getG()]++;
                freqB[pixel.getB()]++;
            }
        }


    }

    /**
     * Retourne la fréquence des valeurs de pixels pour le canal rouge.
     *
     * @return un tableau d'entiers représentant les fréquences du canal rouge.
     */
    public int[] getRed() {
        // Retourne le tableau de fréquence du canal R (rouge)
        return freqR;
    }

    /**
     * Retourne la fréquence des valeurs de pixels pour le canal vert.
     *
     * @return un tableau d'entiers représentant les fréquences du canal vert.
     */
    public int[] getGreen() {
        // Retourne le tableau de fréquence du canal G (vert)
        return freqG;
    }

    /**
     * Retourne les fréquences des valeurs de pixels pour le canal bleu.
     *
     * @return un tableau d'entiers représentant les fréquences du canal bleu.
     */
    public int[] getBlue() {
        // Retourne le tableau de fréquence du canal B (bleu)
        return freqB ;
    }
}
