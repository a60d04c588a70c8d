package fr.lornedex.sae;

import fr.lornedex.sae.mhuffman.CanonicalCode;
import fr.lornedex.sae.mhuffman.FrequencyTable;
import fr.lornedex.sae.mhuffman.HuffmanTree;
import fr.lornedex.sae.mpif.PIFWriter;
import fr.lornedex.sae.mpif.Pixel;
import fr.lornedex.sae.mpif.RGBImage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

/**
 * La classe {@code ConverterController} gère la logique principale du convertisseur
 * d'images RGB -> format .pif.
 */
public class ConverterController {

    /** Image RGB chargée */
    private RGBImage image;

    /** Table de fréquences */
    private FrequencyTable frequencyTable;

    /** Codes Huffman générés (standard) pour les canaux R, G et B */
    private Map<Integer, String> huffmanR;
    private Map<Integer, String> huffmanG;
    private Map<Integer, String> huffmanB;

    /** Codes Huffman canoniques pour les canaux R, G et B */
    private Map<Integer, String> canonRED;
    private Map<Integer, String> canonGREEN;
    private Map<Integer, String> canonBLUE;

    /** Interface Graphique */
    private ConverterWindow fen;

    /** Chemin vers le fichier de sauvegarde (ou null si le fichier doit être choisi par une pop up) */
    String outputPath;

    /** Chemin vers le fichier de l'image (ou null si l'image doit être choisie par une pop up) */
    String inputPath;

    /**
     * Constructeur du contrôleur.
     *
     * @param fen La fenêtre graphique associée
     * @param inputPath le Chemin du fichier à charger
     * @param outputPath le chemin du fichier où sauvegarder
     */
    public ConverterController(ConverterWindow fen,String inputPath,String outputPath) {
        this.fen = fen;
        this.outputPath=outputPath;
        this.inputPath=inputPath;

    }

    /**
     * Charge une image RGB depuis un fichier choisi par l'utilisateur.
     * Stocke les pixels dans un objet {@code RGBImage} et affiche l'aperçu.
     */
    public void loadImage(File file) {
        try {
            /* recuperation du fichier */

            BufferedImage img = ImageIO.read(file);

            // ImageIO.read returns null rather than throwing when no installed reader recognises
            // the file, so that case becomes an IllegalArgumentException, which conversionProcess
            // catches.
            if (img == null) {
                throw new IllegalArgumentException("Le fichier specifie n'est pas une image valide.");
            }

            int width = img.getWidth();
            int height = img.getHeight();
            image = new RGBImage(width, height);

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int rgb = img.getRGB(x, y);
                    // getRGB gives a packed ARGB int in the default sRGB space; the shifts keep R,
                    // G and B and drop alpha. Example: 0xFF336699 gives R=51, G=102, B=153.
                    image.setPixel(x, y, new Pixel((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF,rgb & 0xFF));
                }
            }
            fen.setImagePreview(img);
        } catch (IOException e) {
            GestionErreur.afficherErreur("Impossible de charger l'image: \n \t"+
                    " Verifier que le Fichier transmit correspond a une image");
            // A read failure ends the program with status 2, distinct from status 1 used for a
            // missing, unchosen or non-image input.
            System.exit(2);
        }
    }

    /**
     * Calcule les fréquences des composantes R, G et B
     * à partir de l'image chargée, et les met à jour dans la vue.
     */
    public void computeFrequencies() {
        // The table is replaced before the null check, so counts from an earlier image never
        // survive when no image is loaded.
        frequencyTable = new FrequencyTable();
        if (image == null) return;
        frequencyTable.computeFromImage(image);
        int[] red = frequencyTable.getRed();
        int[] green = frequencyTable.getGreen();
        int[] blue = frequencyTable.getBlue();
        fen.setFrequencyTable(red, green, blue);
    }

    /**
     * Construit les codes Huffman standards pour les canaux R, G et B
     * à partir de la table des fréquences, puis met à jour la vue.
     */
    public void computeHuffman() {
        huffmanR = new HuffmanTree(frequencyTable.getRed()).generateCodes();
        huffmanG = new HuffmanTree(frequencyTable.getGreen()).generateCodes();
        huffmanB = new HuffmanTree(frequencyTable.getBlue()).generateCodes();
        fen.setHuffmanTable(huffmanR, huffmanG, huffmanB);
    }

    /**
     * Calcule les codes Huffman canoniques
     * à partir des codes Huffman standards et les affiche dans la vue.
     */
    public void computeCanonical() {
        CanonicalCode canon = new CanonicalCode();
        // Must run after computeHuffman, since the canonical codes are built from the standard
        // code maps of each channel.
        canonRED = canon.generateCodes(huffmanR);
        canonGREEN = canon.generateCodes(huffmanG);
        canonBLUE = canon.generateCodes(huffmanB);
        fen.setCanonicalTable(canonRED, canonGREEN, canonBLUE);
    }

    /**
     * Sauvegarde l'image compressée au format PIF dans un fichier.
     *
     * @param filename nom du fichier de sortie (ex. "image.pif")
     * @return true si le fichier a été écrit
     */
    public boolean saveAsPIF(String filename) {
        // Only the red map is checked because computeCanonical always assigns the three channel
        // maps together.
        if (image != null && canonRED != null) {
            try {
                PIFWriter writer = new PIFWriter();
                writer.writeTOFile(filename, this.image, this.canonRED, this.canonGREEN, this.canonBLUE);
                return true;
            } catch (Exception e) {
               GestionErreur.afficherErreur("Erreur lors de l'ecriture du fichier .pif : " + e.getMessage());
            }
        } else {
            GestionErreur.afficherErreur("Impossible de sauvegarder : image ou codes canoniques manquants.");
        }
        return false;
    }

    /**
     * Permet de manager la sauvegarde du fichier compresser avec les arguments pris en parametre
     * - Si aucun chemin spécifié → ouvrir un JFileChooser
     * - Vérifie et corrige l'extension .pif
     * - Lance un thread pour sauvegarder
     */
    public void saveViaBtn(){
        if(outputPath == null){
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogTitle("Enregistrer le fichier .pif");

            if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                File file = verifierExtensionPIF(chooser.getSelectedFile());
                // Writing runs on its own thread so the Swing event thread, and with it the
                // window, stays responsive.
                new ThreadSauvegardePIF(this, file).start();
            }
        }
        else{
            File file =verifierExtensionPIF(new File(outputPath));
            new ThreadSauvegardePIF(this, file).start();
            // With a fixed output path, repeated clicks would rewrite the same file, so the button
            // is removed after the first save; the chooser branch keeps it so another name can be
            // chosen.
            fen.removeSaveButton();
        }
    }

    /**
     * Vérifie si un objet {@link File} possède l'extension {@code .pif}.
     * <p>
     * Cette méthode :
     * <ul>
     *     <li>Conserve le fichier tel quel s'il se termine déjà en minuscules par <code>.pif</code>.</li>
     *     <li>Corrige automatiquement les variantes <code>.PIF</code>, <code>.Pif</code>, etc.</li>
     *     <li>Ajoute l'extension <code>.pif</code> si elle est absente.</li>
     * </ul>
     * </p>
     *
     * @param fichier Le fichier dont on doit vérifier l'extension.
     * @return Un objet {@link File} valide avec une extension <code>.pif</code>.
     */
    private File verifierExtensionPIF(File fichier) {
        // Only files that need a change come back with an absolute path; one already ending in
        // lowercase .pif is returned as given.
        String path = fichier.getAbsolutePath();
        String lower = path.toLowerCase();

        if (path.endsWith(".pif")) {
            return fichier; // OK
        }

        // Mixed-case extensions are normalised, so "photo.PIF" becomes "photo.pif", while "photo"
        // or "photo.png" just gets ".pif" appended, as in "photo.png.pif".
        if (lower.endsWith(".pif")) {
            String correctedPath = path.substring(0, path.length() - 4);
            return new File(correctedPath + ".pif");
        }

        return new File(path + ".pif");
    }


    /**
     * Processus complet de conversion :
     * - Chargement de l'image
     * - Calcul des fréquences
     * - Construction des codes Huffman
     * - Construction des codes Huffman canoniques
     * - Ajout du bouton de sauvegarde dans la vue
     */
    public void conversionProcess() {
        if (inputPath != null) {
            File file = new File(inputPath);

            if (!file.exists()) {
                GestionErreur.afficherErreur("Le fichier n'existe pas : " + inputPath);
                System.exit(1);
                return;
            }

            try {
                loadImage(file);
            } catch (IllegalArgumentException e) {
                GestionErreur.afficherErreur("Le fichier specifie n'est pas une image valide : " + inputPath);
                System.exit(1);
                return;
            }
        }
        else{
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setDialogTitle("Choisissez une image");
            if (fileChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
                GestionErreur.afficherErreur("Aucune image choisie. Arret du programme.");
                System.exit(1);
                return;
            }
            try {
                loadImage(fileChooser.getSelectedFile());
            } catch (IllegalArgumentException e) {
                GestionErreur.afficherErreur("Le fichier specifie n'est pas une image valide : " + fileChooser.getSelectedFile());
                System.exit(1);
                return;
            }
        }

        // Each step reads what the previous one produced, and the save button is added last so
        // saving cannot start before the canonical codes exist.
        computeFrequencies();
        computeHuffman();
        computeCanonical();
        fen.addSaveButton(this);
    }

    /**
     * @return Donne l'{@link RGBImage} chargée.
     */
    public RGBImage getImage() {
        return image;
    }

}
