package fr.lornedex.sae.mpif;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe de lecture et décodage d'un fichier PIF
 */
public class PIFReader {

    /**
     * These fields hold the state of the current decode. readHeader and readCanonicalTables must
     * run before rebuildCanonical and decodePixels use them.
     */
    private int width;
    private int height;

    private int[] lenR;
    private int[] lenG;
    private int[] lenB;

    /**
     * Décode un fichier PIF et retourne l'image RGB correspondante.
     * Cette méthode lit l'en-tête, les tables canoniques de R, G et B,
     * puis décode les pixels pour reconstruire l'image complète.
     *
     * @param pifFile Fichier PIF à décoder.
     * @return L'image RGB décodée.
     * @throws Exception En cas d'erreur lors de la lecture ou du décodage du fichier.
     */
    public RGBImage decodePifFile(File pifFile) throws Exception {
        FileInputStream input = new FileInputStream(pifFile);
        BufferedInputStream bufferedInput = new BufferedInputStream(input);
        BitInputStream bitInputStream = new BitInputStream(bufferedInput);

        try {
            readHeader(bitInputStream);
            // chaque pixel occupe au moins 3 bits (un code d'au moins 1 bit par canal)
            long bitsDisponibles = (pifFile.length() - 4 - 256 * 3) * 8;
            // The check uses long because 65535 x 65535 x 3 overflows an int. It rejects oversized
            // headers before a huge RGBImage is allocated. For example, a 1000-byte file leaves
            // (1000-772)*8 = 1824 bits, enough for at most 608 pixels.
            if ((long) this.width * this.height * 3 > bitsDisponibles) {
                throw new IOException("Dimensions de l'image incohérentes avec la taille du fichier");
            }
            // Les longueurs de code sont stockées pour les 256 valeurs de chaque canal dans l'ordre R, G, B
            readCanonicalTables(bitInputStream);

            Map<String, Integer> tableRCanonique = rebuildCanonical(lenR);
            Map<String, Integer> tableGCanonique = rebuildCanonical(lenG);
            Map<String, Integer> tableBCanonique = rebuildCanonical(lenB);

            DecodeNode huffmanTreeR = buildDecodageTree(tableRCanonique);
            DecodeNode huffmanTreeG = buildDecodageTree(tableGCanonique);
            DecodeNode huffmanTreeB = buildDecodageTree(tableBCanonique);

            return decodePixels(bitInputStream, huffmanTreeR, huffmanTreeG, huffmanTreeB);
        } finally {
            // Le fichier est fermé aussi quand la lecture ou le décodage échoue
            bitInputStream.closeFlux();
        }
    }

    /**
     * Lit l'en-tête d'un fichier PIF.
     * Deux short non signés (2 octets chacun) en gros boutiste
     * @param bitInputStream Flux de bits utilisé pour la lecture
     * @throws IOException En cas d'erreur de lecture
     */
    public void readHeader(BitInputStream bitInputStream) throws IOException {
        // Reading is most significant bit first, so each value is a big-endian 0–65535. A
        // truncated stream yields -1.
        this.width = bitInputStream.readBits(16);
        this.height = bitInputStream.readBits(16);
    }

    /**
     * Lit les tables canoniques des canaux R, G, B.
     * 256 octets non signés (8 bits chacun) par canal
     * avec les longueurs des codes des symboles (0 a 255), le canal rouge puis vert et bleu
     * @param bitInputStream Flux de bits utilisé pour la lecture
     * @throws IOException En cas d'erreur de lecture
     */
    public void readCanonicalTables(BitInputStream bitInputStream) throws IOException {
        // A length of 0 means the symbol never occurs and gets no code.
        this.lenR = new int[256];
        for (int i = 0; i < 256; i++) {
            lenR[i] = bitInputStream.readBits(8);
        }

        this.lenG = new int[256];
        for (int i = 0; i < 256; i++) {
            lenG[i] = bitInputStream.readBits(8);
        }

        this.lenB = new int[256];
        for (int i = 0; i < 256; i++) {
            lenB[i] = bitInputStream.readBits(8);
        }
    }

    /**
     * Reconstruit la table canonique à partir du tableau
     * des longueurs de code par valeur.
     *
     * @param len le tableau des longueur des symboles.
     * @return Une map (String binaire → valeur).
     */
    public Map<String, Integer> rebuildCanonical(int[] len) {
        List<Map.Entry<Integer, Integer>> entrees = new ArrayList<>();
        for (int i = 0; i < len.length; i++) {
            if (len[i] > 0) {
                entrees.add(new AbstractMap.SimpleEntry<>(i, len[i]));
            }
        }

        entrees.sort(new ComparateurEntreeCanonique());

        Map<String, Integer> table = new HashMap<>();
        int codePrecedent = 0;
        int lengPrecedent = 0;

        for (Map.Entry<Integer, Integer> e : entrees) {

            int value = e.getKey();
            int longeur = e.getValue();

            // nbr de 0 a ajouter a droite du code quand la longueur augmente
            int shift = longeur - lengPrecedent;
            codePrecedent = codePrecedent << shift;
            lengPrecedent = longeur;

            // toBinaryString drops leading zeros; the loop below pads back to the code length.
            String codeBinaire = Integer.toBinaryString(codePrecedent);
            // et son compère pour ajouter les bon nombre de 0 au code binaire
            while (codeBinaire.length() < longeur) {
                codeBinaire = "0" + codeBinaire;
            }

            table.put(codeBinaire, value);
            codePrecedent++;
        }
        return table;
    }

    /**
     * Construit un arbre de décodage Huffman à partir de la table canonique.
     * @param canonicalTable Table canonique (String → Integer).
     * @return Racine de l’arbre de décodage.
     */
    public DecodeNode buildDecodageTree(Map<String, Integer> canonicalTable) {
        // The root never carries a symbol. With an empty table it gets no children at all.
        DecodeNode root = new DecodeNode();

        for (Map.Entry<String, Integer> entry : canonicalTable.entrySet()) {
            String code = entry.getKey();
            int symbole = entry.getValue();
            DecodeNode nodeactuel = root;//le noeud courant
            for (int i = 0; i < code.length(); i++) { //parcours du code bit par bit
                char bit = code.charAt(i);

                // The last bit places the leaf and replaces whatever was on that side. The codes
                // must therefore be prefix-free, which the canonical construction gives.
                if (i == code.length() - 1) {
                    if (bit == '0') { //feuille avec valeur
                        nodeactuel.left = new DecodeNode(null, null, symbole);
                    } else {
                        nodeactuel.right = new DecodeNode(null, null, symbole);
                    }
                } else {
                    if (bit == '0') {
                        if (nodeactuel.left == null) {
                            nodeactuel.left = new DecodeNode();
                        }
                        nodeactuel = nodeactuel.left;
                    } else {
                        if (nodeactuel.right == null) {//c'est juste des simple ajout de noeud non feuille de gauche ou de droite
                            nodeactuel.right = new DecodeNode();
                        }
                        nodeactuel = nodeactuel.right;
                    }
                }
            }
        }
        return root;
    }

    /**
     * Décode tous les pixels de l’image à partir des bits et des arbres de décodage.
     * simplement parcours les bit par leur code pour trouver le symbole correspondant
     * @param bitInputStream Flux de bits.
     * @param racineR Arbre de décodage pour le canal R.
     * @param racineG Arbre de décodage pour le canal G.
     * @param racineB Arbre de décodage pour le canal B.
     * @return L’image décodée.
     * @throws IOException En cas d’erreur de lecture ou de code invalide.
     */
    public RGBImage decodePixels(BitInputStream bitInputStream, DecodeNode racineR, DecodeNode racineG, DecodeNode racineB) throws IOException {
        RGBImage image = new RGBImage(this.width, this.height);

        // Pixels are stored row by row. For each pixel the R, G and B codes follow back to back,
        // with no alignment between them.
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < this.width; x++) {
                int valR = decodeSymbole(bitInputStream, racineR);
                int valG = decodeSymbole(bitInputStream, racineG);
                int valB = decodeSymbole(bitInputStream, racineB);
                image.setPixel(x, y, new Pixel(valR, valG, valB));
            }
        }
        return image;
    }

    /**
     * Décode un syboles à partir du flux de bits
     * à l’aide de l’arbre de décodage Huffman pour le canal donné.
     *
     * @param bitInputStream Flux de bits utilisé pour la lecture.
     * @param root Noeud racine de l’arbre Huffman .
     * @return Valeur du symbole décodé (entre 0 et 255).
     * @throws IOException En cas de code invalide ou de problème de lecture du flux.
     */
    private int decodeSymbole(BitInputStream bitInputStream, DecodeNode root) throws IOException {
        DecodeNode node = root;

        while (!node.isLeaf()) {
            int bit = bitInputStream.readBit();
            if (bit == -1) {
                throw new IOException("Fichier tronqué : fin de fichier au milieu des pixels");
            }

            if (bit == 0) {
                node = node.left;
            } else {
                node = node.right;
            }

            // A missing child means the bits read so far match no code in the table.
            if (node == null) {
                throw new IOException("code invalide: noeud null rencontre");
            }
        }

        // A leaf still holding -1 has no symbol assigned to it.
        if (node.value == -1) {
            throw new IOException("Feuille sans valeur assignée");
        }

        return node.value;
    }

    /**
     * Vérifie si un fichier donné est un fichier PIF valide.
     * prend en compte juste la taille et l'extention pour changer faudrais lire le contenu et voir ses cases memoire
     * @param file Fichier à tester.
     * @return {@code true} si le fichier est un fichier PIF valide, sinon {@code false}.
     */
    public static boolean isPIFFile(File file) {
        if (file == null) return false;
        if (!file.exists() || !file.isFile()) return false;

        // The name is lowercased so that ".PIF" or ".Pif" are accepted too.
        String fileName = file.getName().toLowerCase();//pour ignorer la casse de l'extension
        if (!fileName.endsWith(".pif")) return false;
        // en-tête de 4 octets puis 3 tables de 256 octets
        if (file.length() < 4 + 256 * 3) return false;
        return true;
    }
}
