/*
 * Converts an image into a .pif file in fixed steps: read the image into an RGBImage, count
 * per-channel frequencies, build a Huffman code map per channel, derive canonical codes from those
 * maps, then write the file. Each step stores its result in a field that the next step reads, so
 * conversionProcess calls them in that order and only then adds the export button. Every
 * intermediate table is also pushed to the window for display. With outputPath set, export goes
 * straight to that path; otherwise a save dialog asks for one.
 */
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

public class ConverterController {

    /**
     * Set by loadImage and null until then, which saveAsPIF checks before writing.
     */
    private RGBImage image;
    private FrequencyTable frequencyTable;
    /**
     * Value-to-code-string maps, one per channel, from HuffmanTree; computeCanonical reads them,
     * so computeHuffman must run first.
     */
    private Map<Integer, String> huffmanR;
    private Map<Integer, String> huffmanG;
    private Map<Integer, String> huffmanB;
    /**
     * Canonical maps passed to PIFWriter; computeCanonical sets all three together.
     */
    private Map<Integer, String> canonRED;
    private Map<Integer, String> canonGREEN;
    private Map<Integer, String> canonBLUE;
    private ConverterWindow fen;
    /**
     * Command-line paths; null selects the interactive file choosers in conversionProcess and
     * saveViaBtn.
     */
    String outputPath;
    String inputPath;

    public ConverterController(ConverterWindow fen, String inputPath, String outputPath) {
        this.fen = fen;
        this.outputPath = outputPath;
        this.inputPath = inputPath;
    }

    // Charge une image et affiche son aperçu dans la fenêtre
    public void loadImage(File file) {
        try {
            // ImageIO.read returns null when no reader can decode the file; that case becomes
            // IllegalArgumentException, which conversionProcess catches, while I/O errors are
            // handled below.
            BufferedImage buff = ImageIO.read(file);
            if (buff == null) {
                throw new IllegalArgumentException("Le fichier specifie n'est pas une image valide.");
            }

            int w = buff.getWidth();
            int h = buff.getHeight();
            image = new RGBImage(w, h);

            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // getRGB returns packed ARGB and the alpha byte is dropped. Example:
                    // 0xFF336699 gives r=0x33=51, g=0x66=102, b=0x99=153.
                    int rgb = buff.getRGB(x, y);
                    int r = (rgb >> 16) & 0xFF;
                    int g = (rgb >> 8) & 0xFF;
                    int b = rgb & 0xFF;
                    image.setPixel(x, y, new Pixel(r, g, b));
                }
            }
            // The preview is shown only after every pixel has been copied.
            fen.setImagePreview(buff);
        } catch (IOException e) {
            GestionErreur.afficherErreur("Erreur lors du chargement : " + e.getMessage());
            // Exit status 2 marks a read failure, distinct from status 1 used in
            // conversionProcess.
            System.exit(2);
        }
    }

    // Calcule et affiche la table des fréquences par couleur
    public void computeFrequencies() {
        frequencyTable = new FrequencyTable();
        if(image == null)
        {
            System.out.println("Gros pepin");
        }
        // Counts come from the RGBImage, so loadImage must have filled it first.
        frequencyTable.computeFromImage(image);
        int[] redFreq   = frequencyTable.getRed();
        int[] greenFreq = frequencyTable.getGreen();
        int[] blueFreq  = frequencyTable.getBlue();
        fen.setFrequencyTable(redFreq, greenFreq, blueFreq);
    }

    // Construit et affiche les codes Huffman associés aux fréquences
    public void computeHuffman() {
        int[] redFreq   = frequencyTable.getRed();
        // Each channel gets its own tree, so one value can have different codes in different
        // channels.
        huffmanR = new HuffmanTree(redFreq).generateCodes();
        int[] greenFreq = frequencyTable.getGreen();
        huffmanG = new HuffmanTree(greenFreq).generateCodes();
        int[] blueFreq  = frequencyTable.getBlue();
        huffmanB = new HuffmanTree(blueFreq).generateCodes();
        fen.setHuffmanTable(huffmanR, huffmanG, huffmanB);
    }

    // Calcule et affiche les codes canoniques à partir des longueurs Huffman
    public void computeCanonical() {
        CanonicalCode canon = new CanonicalCode();
        // One CanonicalCode instance is reused for all three channels, each call taking that
        // channel's Huffman map.
        canonRED   = canon.generateCodes(huffmanR);
        canonGREEN = canon.generateCodes(huffmanG);
        canonBLUE  = canon.generateCodes(huffmanB);
        fen.setCanonicalTable(canonRED, canonGREEN, canonBLUE);
    }

    // Sauvegarde l’image en fichier .pif avec les codes canoniques
    public boolean saveAsPIF(String filename) {
        // Checking canonRED covers all three canonical maps, since computeCanonical assigns them
        // together.
        if (image == null || canonRED == null) {
            GestionErreur.afficherErreur("Impossible de sauvegarder : image ou codes canoniques manquants.");
            return false;
        }

        try {
            PIFWriter writer = new PIFWriter();
            writer.writeTOFile(filename, image, canonRED, canonGREEN, canonBLUE);
           
        } catch (Exception e) {
            // Any writer exception is reported here and turned into false, so the calling thread
            // shows its success message only for true.
            GestionErreur.afficherErreur("Erreur lors de l'ecriture du fichier .pif : " + e.getMessage());
            return false;
        }
        return true;
    }

    // Gère la sauvegarde depuis le bouton selon le mode interactif/non interactif
    public void saveViaBtn() {
        if (outputPath == null) {
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setDialogTitle("Enregistrer le fichier .pif");
            // Cancelling saves nothing and leaves the button in place for another try.
            if (fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                File fichierSortie = fileChooser.getSelectedFile();
                // Writing runs on a separate thread so the thread handling the click stays free to
                // show the progress dialog.
                Thread t = new ThreadSauvegardePIF(this, fichierSortie);
                t.start();
            }
        } else {
            File fichierSortie = new File(outputPath);
            Thread t = new ThreadSauvegardePIF(this, fichierSortie);
            t.start();
            // With a fixed output path the button is removed once the save starts, so that path is
            // written only once.
            fen.removeSaveButton();
        }
    }

    // Gère le processus complet de chargement et traitement d’une image
    public void conversionProcess() {
        // A missing input file ends the process with status 1, and so do a file that is not an
        // image and cancelling the chooser in interactive mode.
        if (inputPath != null) {
            File file1 = new File(inputPath);
            // Checked before loading so a missing path gets its own message instead of the
            // invalid-image one.
            if (!file1.exists()) {
                GestionErreur.afficherErreur("Le fichier n'existe pas : " + inputPath);
                System.exit(1);
            }
            try {
                loadImage(file1);
            } catch (IllegalArgumentException e) {
                GestionErreur.afficherErreur("Le fichier specifie n'est pas une image valide : " + inputPath);
                System.exit(1);
            }
        } else {
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setDialogTitle("Choisissez une image");
            if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                File selectedFile = fileChooser.getSelectedFile();
                try {
                    loadImage(selectedFile);
                } catch (IllegalArgumentException e) {
                    GestionErreur.afficherErreur("Le fichier specifie n'est pas une image valide : " + selectedFile);
                    System.exit(1);
                }
            } else {
                GestionErreur.afficherErreur("Aucune image choisie. Arret du programme.");
                System.exit(1);
            }
        }

        // Order matters: each call reads the field the previous one set.
        computeFrequencies();
        computeHuffman();
        computeCanonical();

        // The button appears only after all tables exist, so saveViaBtn never runs on an
        // unprocessed image.
        fen.addSaveButton(this);
    }

    // Retourne l’image actuellement chargée
    public RGBImage getImage() {
        return image;
    }
}
