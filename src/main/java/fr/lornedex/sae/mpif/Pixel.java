package fr.lornedex.sae.mpif;

/**
 * Pixel d'une image RGB : une intensité par canal (rouge, vert, bleu).
 * Les valeurs ne sont pas vérifiées ici : elles sont attendues entre 0 et 255.
 */
public class Pixel {

    private final int r;
    private final int g;
    private final int b;

    /**
     * Constructeur d'un pixel.
     *
     * @param r intensité du rouge
     * @param g intensité du vert
     * @param b intensité du bleu
     */
    public Pixel(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    /**
     * @return l'intensité du rouge
     */
    public int getR() {
        return r;
    }

    /**
     * @return l'intensité du vert
     */
    public int getG() {
        return g;
    }

    /**
     * @return l'intensité du bleu
     */
    public int getB() {
        return b;
    }
}
