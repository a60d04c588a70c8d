package fr.lornedex.sae.mpif;

/**
 * Image RGB en mémoire : une grille de {@link Pixel} de largeur x hauteur.
 * x désigne la colonne (0 à largeur - 1) et y la ligne (0 à hauteur - 1).
 */
public class RGBImage {

    private final int width;
    private final int height;

    /**
     * Pixels rangés par ligne puis par colonne : pixels[y][x].
     */
    private final Pixel[][] pixels;

    /**
     * Constructeur d'une image vide (pixels à null) aux dimensions données.
     *
     * @param width largeur de l'image
     * @param height hauteur de l'image
     */
    public RGBImage(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new Pixel[height][width];
    }

    /**
     * @return la largeur de l'image
     */
    public int getWidth() {
        return width;
    }

    /**
     * @return la hauteur de l'image
     */
    public int getHeight() {
        return height;
    }

    /**
     * Retourne le pixel de la colonne x et de la ligne y.
     *
     * @param x colonne du pixel
     * @param y ligne du pixel
     * @return le pixel à cette position
     */
    public Pixel getPixel(int x, int y) {
        return pixels[y][x];
    }

    /**
     * Place un pixel à la colonne x et à la ligne y.
     *
     * @param x colonne du pixel
     * @param y ligne du pixel
     * @param pixel le pixel à placer
     */
    public void setPixel(int x, int y, Pixel pixel) {
        pixels[y][x] = pixel;
    }
}
