package fr.lornedex.sae.mhuffman;

import fr.lornedex.sae.mimage.Pixel;
import fr.lornedex.sae.mimage.RGBImage;

/**
 * Compte les occurrences de chaque valeur (0-255) pour les canaux R, G et B d'une image.
 * Ces fréquences sont utilisées pour construire les arbres de Huffman.
 */
public class FrequencyTable {

    // Tableaux de fréquences pour chaque canal (indice = valeur du pixel 0-255)
    private int[] freqR;
    private int[] freqG;
    private int[] freqB;

    /**
     * Constructeur vide. Les tableaux sont initialisés à zéro par Java.
     */
    public FrequencyTable() {
        // Each array has one slot per channel value, so a component outside 0-255 would raise
        // ArrayIndexOutOfBoundsException when counted.
        this.freqR = new int[256];
        this.freqG = new int[256];
        this.freqB = new int[256];
    }

    /**
     * Calcule les fréquences des valeurs de chaque canal à partir de l'image
     *
     * @param image l'image dont on veut compter les fréquences
     */
    public void computeFromImage(RGBImage image) {
        if (image == null) {
            throw new IllegalArgumentException("L'image ne peut pas être null");
        }

        // Parcours de tous les pixels de l'image pour compter les fréquences
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Counts are added to the existing ones and never reset, so calling
                // computeFromImage twice on the same table counts each pixel twice. The x/y order
                // does not matter for counting.
                Pixel pixel = image.getPixel(x, y);
                // Incrémentation des compteurs pour chaque canal
                freqR[pixel.getR()]++;
                freqG[pixel.getG()]++;
                freqB[pixel.getB()]++;
            }
        }
    }

    /**
     * @return table des fréquences pour le canal rouge (256 valeurs)
     */
    public int[] getRed() {
        // The internal array itself is returned, not a copy, so changes made by the caller alter
        // this table. The same holds for getGreen and getBlue.
        return freqR;
    }

    /**
     * @return table des fréquences pour le canal vert (256 valeurs)
     */
    public int[] getGreen() {
        return freqG;
    }

    /**
     * @return table des fréquences pour le canal bleu (256 valeurs)
     */
    public int[] getBlue() {
        return freqB;
    }
}
