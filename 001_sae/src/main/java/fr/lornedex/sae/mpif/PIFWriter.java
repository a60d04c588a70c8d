package fr.lornedex.sae.mpif;

import fr.lornedex.sae.mimage.Pixel;
import fr.lornedex.sae.mimage.RGBImage;
import fr.lornedex.sae.util.BitOutputStream;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Classe responsable de l'écriture d'une image RGB au format .pif
 * Le format .pif est une version compressée d'une image RGB utilisant le codage de Huffman
 *
 */
public class PIFWriter {

    /**
     * Écrit une image RGB dans un fichier au format PIF.
     * Cette méthode orchestre le processus complet d'écriture du fichier PIF.
     *
     * @param filePath  Chemin complet du fichier à créer
     * @param image     Image RGB à compresser et à écrire
     * @param codesR    Table de codes Huffman pour le canal Rouge (indice = valeur, valeur = code binaire)
     * @param codesG    Table de codes Huffman pour le canal Vert (indice = valeur, valeur = code binaire)
     * @param codesB    Table de codes Huffman pour le canal Bleu (indice = valeur, valeur = code binaire)
     * @throws Exception Si une erreur survient lors de l'écriture du fichier
     */
    public void writeTOFile(String filePath, RGBImage image,
                            Map<Integer, String> codesR,
                            Map<Integer, String> codesG,
                            Map<Integer, String> codesB) throws Exception {

        // Création du flux de sortie de bas niveau (écriture octet par octet)
        FileOutputStream fileOut = new FileOutputStream(filePath);
        // Buffer pour optimiser les écritures disque (réduit les accès au disque)
        BufferedOutputStream bufferedOut = new BufferedOutputStream(fileOut);
        // Wrapper pour écrire bit par bit (indispensable pour Huffman)
        BitOutputStream bitOut = new BitOutputStream(bufferedOut);

        try {
            // Étape 1 : Écriture de l'en-tête (dimensions de l'image : largeur et hauteur)
            writeHeader(bitOut, image.getWidth(), image.getHeight());

            // Étape 2 : Écriture des tables de codage pour les 3 canaux (R, G, B)
            writeTables(bitOut, codesR, codesG, codesB);

            // Étape 3 : Encodage et écriture de tous les pixels de l'image
            encodePixels(bitOut, image, codesR, codesG, codesB);
        } finally {
            // Étape 4 : Fermeture propre du flux (flush des bits restants + fermeture fichier)
            bitOut.fermerFlux();
        }
        // The header, tables and pixels print an error and pass it on, and the file is closed
        // in every case, so this is reached only when the whole file was written.
        System.out.println("Fichier PIF écrit avec succès");
    }

    /**
     * Écrit l'en-tête du fichier PIF contenant les dimensions de l'image
     *
     * @param out    Flux de sortie bit par bit
     * @param width  Largeur de l'image en pixels (maximum 65535 grâce à 16 bits)
     * @param height Hauteur de l'image en pixels (maximum 65535 grâce à 16 bits)
     */
    public void writeHeader(BitOutputStream out, int width, int height) throws IOException
    {
        // Any exception is printed and passed on, so writing stops after a failed header. Only
        // the low 16 bits of each dimension are kept, and the header always takes 32 bits, i.e.
        // 4 bytes.
        try {
            // La largeur sur 16 bits (0 à 65535 valeurs possibles)
            out.writeBits(width, 16);

            // La hauteur sur 16 bits
            out.writeBits(height, 16);

        } catch (Exception e) {
            System.err.println("Erreur lors de l'écriture de l'en-tête du fichier PIF");
            throw e;
        }
    }

    /**
     * Écrit les longueurs des codes Huffman pour chaque canal de couleur
     *
     * Format du flux :
     *   - 256 bytes : longueurs des codes Rouge (valeurs 0 à 255)
     *   - 256 bytes : longueurs des codes Vert (valeurs 0 à 255)
     *   - 256 bytes : longueurs des codes Bleu (valeurs 0 à 255)
     *
     * Si une valeur n'apparaît pas dans l'image → longueur = 0 (pas de code)
     *
     * @param out     Flux de sortie bit par bit
     * @param codesR  Map contenant les codes Huffman pour le rouge
     * @param codesG  Map contenant les codes Huffman pour le vert
     * @param codesB  Map contenant les codes Huffman pour le bleu
     */
    public void writeTables(BitOutputStream out,
                            Map<Integer, String> codesR,
                            Map<Integer, String> codesG,
                            Map<Integer, String> codesB) throws IOException
    {
        // The three tables take 3 × 256 × 8 = 6144 bits (768 bytes). After the 4-byte header, the
        // pixel codes therefore start at byte 772, on a byte boundary. Only code lengths are
        // stored, not the code bits, in red, green, blue order.
        try {
            // Écriture des longueurs de codes pour le canal Rouge (256 valeurs possibles)
            for (int i = 0; i < 256; i++) {
                int longueur = 0;

                // Si cette valeur a un code Huffman attribué, on récupère sa longueur
                if (codesR.containsKey(i)) {
                    // writeBits keeps only the low 8 bits, so a code longer than 255 bits would be
                    // recorded with a wrong length. A value mapped to an empty string is written
                    // as 0, the same as an absent value.
                    longueur = codesR.get(i).length(); // Ex: "110" → longueur 3
                }

                // On écrit la longueur sur 8 bits
                out.writeBits(longueur, 8);
            }

            // Écriture des longueurs de codes pour le canal Vert
            for (int i = 0; i < 256; i++) {
                int longueur = 0;
                if (codesG.containsKey(i)) {
                    longueur = codesG.get(i).length();
                }
                out.writeBits(longueur, 8);
            }

            // Écriture des longueurs de codes pour le canal Bleu
            for (int i = 0; i < 256; i++) {
                int longueur = 0;
                if (codesB.containsKey(i)) {
                    longueur = codesB.get(i).length();
                }
                out.writeBits(longueur, 8);
            }

        } catch (IOException e) {
            System.err.println("Erreur lors de l'écriture des tables de fréquences dans le fichier PIF");
            throw e;
        }

        // Calcul des statistiques de compression (pour affichage console)
        int sommeRouge = 0, sommeVert = 0, sommeBleu = 0;
        int comptRouge = 0, comptVert = 0, comptBleu = 0;

        // Keys outside 0-255 are ignored here, as they are in the tables above.
        for (int i = 0; i < 256; i++) {
            if (codesR.containsKey(i)) {
                sommeRouge += codesR.get(i).length();
                comptRouge++;
            }
            if (codesG.containsKey(i)) {
                sommeVert += codesG.get(i).length();
                comptVert++;
            }
            if (codesB.containsKey(i)) {
                sommeBleu += codesB.get(i).length();
                comptBleu++;
            }
        }

        // If a channel has no codes this computes 0.0 / 0, which prints NaN instead of throwing.
        System.out.println("Longueur moyenne Rouge : " + (double) sommeRouge / comptRouge);
        System.out.println("Longueur moyenne Vert : " + (double) sommeVert / comptVert);
        System.out.println("Longueur moyenne Bleu : " + (double) sommeBleu / comptBleu);
        System.out.println("Symboles utilisés - R:" + comptRouge + " G:" + comptVert + " B:" + comptBleu);
    }

    /**
     * Parcourt tous les pixels de l'image, récupère leurs valeurs RGB,
     * et écrit les codes Huffman correspondants dans le flux binaire.
     *
     * @param out     Flux de sortie bit par bit
     * @param image   Image contenant les pixels à encoder
     * @param codesR  Codes Huffman pour le canal Rouge
     * @param codesG  Codes Huffman pour le canal Vert
     * @param codesB  Codes Huffman pour le canal Bleu
     */
    public void encodePixels(BitOutputStream out,
                             RGBImage image,
                             Map<Integer, String> codesR,
                             Map<Integer, String> codesG,
                             Map<Integer, String> codesB) throws IOException {

        int width = image.getWidth();
        int height = image.getHeight();

        // Pixels are written row by row, with R, G and B codes per pixel and no separator, so they
        // can only be read back in this exact order. Every component present in the image needs a
        // code. A missing key gives null, writeBitString then throws IllegalArgumentException, and
        // this catch (IOException only) does not stop it.
        try {
            // Parcours ligne par ligne (boucle externe = hauteur)
            for (int y = 0; y < height; y++) {
                // Parcours colonne par colonne (boucle interne = largeur)
                for (int x = 0; x < width; x++) {
                    // Récupération du pixel à la position (x, y)
                    Pixel pixel = image.getPixel(x, y);
                    // Extraction des composantes R, G, B (valeurs entre 0 et 255)
                    int r = pixel.getR();
                    int g = pixel.getG();
                    int b = pixel.getB();

                    // Écriture du code Huffman du canal Rouge (ex: "10", "110", "0")
                    out.writeBitString(codesR.get(r));
                    // Écriture du code Huffman du canal Vert
                    out.writeBitString(codesG.get(g));
                    // Écriture du code Huffman du canal Bleu
                    out.writeBitString(codesB.get(b));
                }
            }
        } catch (IOException e) {
            // The remaining pixels are skipped and the error goes up to writeTOFile, which closes
            // the file and passes it on.
            System.err.println("Erreur lors de l'écriture des pixels dans le fichier PIF");
            throw e;
        }
    }
}
