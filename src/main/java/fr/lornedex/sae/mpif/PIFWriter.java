package fr.lornedex.sae.mpif;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Cette classe permet d'écrire une image codée par l'algorithme de Huffman dans un fichier binaire PIF.
 *
 * Elle appelle ensuite les méthodes descendantes pour :
 * - Écrire l'en-tête du fichier avec la largeur et la hauteur de l'image.
 * - Écrire les longueurs des codes des couleurs (R, G, B).
 * - Encoder les pixels de l'image en utilisant les codes de Huffman.
 *
 * Utilise BitOutputStream pour écrire les codes bit par bit.
 */
public class PIFWriter {

    /**
     * Écrit l'image dans un fichier .PIF.
     *
     * @param pathFicPIF Le chemin du fichier de sortie .PIF.
     * @param rgb L'image à écrire.
     * @param codesR Les codes de Huffman pour le canal rouge.
     * @param codesG Les codes de Huffman pour le canal vert.
     * @param codesB Les codes de Huffman pour le canal bleu.
     * @throws Exception Si une erreur se produit lors de l'écriture du fichier.
     */
    public void writeTOFile(String pathFicPIF, RGBImage rgb, 
                           Map<Integer, String> codesR, 
                           Map<Integer, String> codesG, 
                           Map<Integer, String> codesB) throws Exception {

        // Création du Stream sur le fichier .PIF concerné
        // Création du BufferedOutputStream pour écrire de manière efficace
        FileOutputStream fos = new FileOutputStream(pathFicPIF);
        // File layout, all bits most significant first: 16-bit width, 16-bit height, then three
        // tables of 256 code lengths of 8 bits each (red, then green, then blue), then the pixel
        // codes. Header and tables fill 4 + 768 = 772 bytes, so the pixel data starts on a byte
        // boundary.
        BufferedOutputStream fic_sortie = new BufferedOutputStream(fos); // Tampon d'écriture du fichier 
        
        // Création du BitOutputStream pour écrire bit par bit
        BitOutputStream writer = new BitOutputStream(fic_sortie);

        try {
            // Renseigner les caractéristiques propres à la constitution du header du fichier .PIF
            int largeur = rgb.getWidth();
            int hauteur = rgb.getHeight();
            writeHeader(writer, largeur, hauteur);

            // Écrire les longueurs des codes
            writeTables(writer, codesR, codesG, codesB);

            // Pixels must come after the tables and use the same maps. Every channel value present in
            // the image needs an entry, otherwise get returns null and writeBitString throws
            // IllegalArgumentException.
            encodePixels(writer, rgb,codesR,codesG,codesB);
        } finally {
            // Écrit les derniers bits et ferme le fichier, même après une erreur
            writer.fermerFlux();
        }
    }

    /**
     * Écrit la hauteur et la largeur de l'image en en-tête du fichier.
     *
     * @param width Largeur de l'image
     * @param height Hauteur de l'image
     */
    public void writeHeader(BitOutputStream writer, int width, int height) throws IOException {
        // Only the low 16 bits of width and height are written, so each must be in 0..65535.
        try {
            // Write width (16 bits)
            writer.writeBits(width, 16);
            
            // Write height (16 bits)
            writer.writeBits(height, 16);
            
        } catch (IOException e) {
            System.err.println("Erreur lors de l'écriture de l'en-tête du fichier PIF: " + e.getMessage());
            throw e;
        }
    }

    /**
     * Écrit les longueurs des codes de chaque couleur dans le fichier.
     *
     * @param codesR Codes de Huffman des couleurs rouges
     * @param codesG Codes de Huffman des couleurs vertes
     * @param codesB Codes de Huffman des couleurs bleues
     */
    public void writeTables(BitOutputStream writer, 
                           Map<Integer, String> codesR,
                           Map<Integer, String> codesG,
                           Map<Integer, String> codesB) throws IOException {
        try {
            // Write the length of each color code of red
            // comme on a des long differente pour chaque, du coup on cree un tab de longueur des code et pas un tab de frequence
            for (int i = 0; i < 256; i++) {
                // A length of 0 marks a symbol with no code in the map. Lengths take 8 bits, so
                // only 0..255 can be stored. Only lengths are stored, not bit strings, which
                // matches maps from CanonicalCode, whose codes follow from the lengths alone.
                int length = 0;
                if (codesR.containsKey(i)) {
                    length = codesR.get(i).length();
                }
                writer.writeBits(length, 8);
            }

            // Write the length of each color code of green
            for (int i = 0; i < 256; i++) {
                int length = 0;
                if (codesG.containsKey(i)) {
                    length = codesG.get(i).length();
                }
                writer.writeBits(length, 8);
            }

           // Write the length of each color code of blue
            for (int i = 0; i < 256; i++) {
                int length = 0;
                if (codesB.containsKey(i)) {
                    length = codesB.get(i).length();
                }
                writer.writeBits(length, 8);
            }

        } catch (IOException e) {
            System.err.println("Erreur lors de l'écriture des tables de fréquences dans le fichier PIF");
            throw e;
        }
    }

    /**
     * Encode les pixels de l'image en utilisant les codes de Huffman et les écrit dans le fichier.
     *
     * @param rgb L'image dont les pixels sont encodés
     * @param codesR Les codes de Huffman pour le canal rouge
     * @param codesG Les codes de Huffman pour le canal vert
     * @param codesB Les codes de Huffman pour le canal bleu
     */
    public void encodePixels(BitOutputStream writer, RGBImage rgb, Map<Integer, String> codesR,Map<Integer, String> codesG,Map<Integer, String> codesB) throws IOException {
        try {
            // Boucle qui parcout tt les pixels
            int width = rgb.getWidth();
            int height = rgb.getHeight();

            // Pixels go row by row (y outer, x inner), then the red, green and blue codes of each
            // pixel. This is the order of the pixel data in the file.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Récupérer le pix RGB
                Pixel pixel = rgb.getPixel(x, y);
                    // Récupérer les valeurs RGB du pix
                    int red = pixel.getR();
                    int green = pixel.getG();
                    int blue = pixel.getB();

                    // Obtenir les codes de Huffman
                    String codeR = codesR.get(red);
                    String codeG = codesG.get(green);
                    String codeB = codesB.get(blue);

                    // Écrire les codes de Huffman pour le pixel
                    writer.writeBitString(codeR);
                    writer.writeBitString(codeG);
                    // Codes follow each other with no separator and no padding between pixels.
                    // Only fermerFlux pads the final byte.
                    writer.writeBitString(codeB);
                }
            }

        } catch (IOException e) {
            System.err.println("Erreur lors de l'écriture des pixels dans le fichier PIF");
            throw e;
        }
    }
}
