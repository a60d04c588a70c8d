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
 * Contrôleur principal de l'application.
 * Gère le chargement d'image, la génération de la table de fréquence, l'encodage de Huffman et de Huffman canonique.
 * Coordonne la mise à jour de l'interface graphique et la sauvegarde du fichier .pif.
 * 
 * @see ConverterWindow
 */
public class ConverterController {
    /**
     * The seven fields below are filled in pipeline order by loadImage, computeFrequencies,
     * computeHuffman and computeCanonical; each step reads what the previous one stored.
     */
    private RGBImage image ;
    private FrequencyTable frequencyTable;
    private Map<Integer, String> huffmanR;
    private Map<Integer, String> huffmanG;
    private Map<Integer, String> huffmanB;
    private Map<Integer, String> canonRED;
    private Map<Integer, String> canonGREEN;
    private Map<Integer, String> canonBLUE; 
    private ConverterWindow fen;
    String  outputPath;
    String inputPath;

    public ConverterController(ConverterWindow fen, String inputPath, String outputPath) {
        this.fen = fen;
        this.outputPath = outputPath;
        this.inputPath = inputPath;
    }

    /**
     * Charge une image à partir d'un fichier.
     * Prérequis : file est un fichier image valide (PNG, JPG, etc.)
     * Déterministe 
     * 
     * @param file fichier image à charger
     * @throws IllegalArgumentException si le format image est invalide
     */
    public void loadImage(File file) {
        try {

            BufferedImage img = ImageIO.read(file);
    
            // ImageIO.read returns null when no installed reader recognises the file. This
            // exception is not an IOException, so it escapes the catch below and reaches the
            // caller.
            if (img == null) {
                throw new IllegalArgumentException("Le fichier specifie n'est pas une image valide.") ;
            }

            int width = img.getWidth();
            int height = img.getHeight();

            // On crée l'image RGB personnalisée :
            this.image = new RGBImage(width, height);
    
    
            // On parcourt chaque pixel :
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {

                    // getRGB always returns a packed ARGB int in the default sRGB model, whatever
                    // the source format, so the shifts below hold for any image ImageIO can read.
                    int rgb = img.getRGB(x, y);
    
                    // Red is bits 16-23, green 8-15, blue 0-7, and alpha (24-31) is dropped. For
                    // example, 0xFF336699 gives 51, 102 and 153.
                    int rouge = (rgb >> 16) & 0xFF;
                    int vert = (rgb >> 8) & 0xFF;
                    int bleu = rgb & 0xFF;

                    this.image.setPixel(x, y, new Pixel(rouge, vert, bleu));
                }
            }
    
            fen.setImagePreview(img);
        } catch (IOException e) {
            GestionErreur.afficherErreur("Impossible de charger l'image: \n \t Verifier que le Fichier transmit correspond a une image");
            // Exit code 2 marks an unreadable file, distinct from code 1 used in conversionProcess
            // for missing, unchosen or non-image input.
            System.exit(2);
        }
    }

    /**
     * Conversion d'image en table fréquences
     */
    public void computeFrequencies() {

        // A fresh table is created before the null check, so without an image the field holds an
        // empty table rather than a previous one, and the window is not updated.
        frequencyTable = new FrequencyTable();

        if (image == null) {
            return;
        }

        frequencyTable.computeFromImage(image);

        int[] r= frequencyTable.getRed();
        int[] g=  frequencyTable.getGreen();
        int[] b = frequencyTable.getBlue();

        fen.setFrequencyTable(r, g, b);
    }

        /**
         * Détermine les codes d'hufmann et les stocks pour chaque composants
         * Pré cond:
         *  image != null et fréquency <> null|vide
         * déterministe 
         */
    public void computeHuffman() {

        // On crée l'arbre de Huffman pour chaque composants
        HuffmanTree treeR = new HuffmanTree(frequencyTable.getRed());
        HuffmanTree treeG = new HuffmanTree(frequencyTable.getGreen());
        HuffmanTree treeB = new HuffmanTree(frequencyTable.getBlue());

        // Each channel has its own tree, so the same intensity can get different codes in R, G and
        // B.
        huffmanR = treeR.generateCodes();
        huffmanG = treeG.generateCodes();
        huffmanB = treeB.generateCodes();

        fen.setHuffmanTable(huffmanR, huffmanG, huffmanB);
    }

    /**
     * génére les codes canoniques pour chaque composants
     * pré-conditions :
     *  les attributs huffmanR, G et B non null et fréquency 
     * déterministe 
     */
    public void computeCanonical() {
        // This must run after computeHuffman, which fills the three maps read here.
        CanonicalCode cc = new CanonicalCode();

        canonRED = cc.generateCodes(huffmanR);
        canonGREEN = cc.generateCodes(huffmanG);
        canonBLUE = cc.generateCodes(huffmanB);

        fen.setCanonicalTable(canonRED, canonGREEN, canonBLUE);
    }

    /**
     * Sauvegarde l'image au format .PIF ,(à travers la classe {@link PIFWriter})
     *  
     * @param path chemin du fichier de sortie
     * @return true si le fichier a été écrit
     */
    public boolean saveAsPIF(String path) {
        // Vérifie la validité de l'image et des codes:
        if (image == null || canonRED == null) {
            // Only canonRED is tested because computeCanonical assigns all three canonical maps
            // together.
            GestionErreur.afficherErreur("Impossible de sauvegarder : image ou codes canoniques manquants.");
            return false;
        }

        PIFWriter writer = new PIFWriter();

        try {
            writer.writeTOFile(path, image, canonRED,canonGREEN,
            canonBLUE);
        }catch(Exception e) {
            // Any exception from the writer is reported here and not rethrown; callers,
            // including ThreadSauvegardePIF, learn of it from the false result.
            GestionErreur.afficherErreur("Erreur lors de l'ecriture du fichier .pif : " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     *Permet de sauvegarder l'img via un btn graphique,
     * donc soit urilsier le chemin donné par l'utilisateur 
     * ou ou si par défaut sauvegarder via un fileChoser
     */
    public void saveViaBtn() {
        // Si le chemin de sortie existe, on sauvegarde directement
        if(outputPath != null ) {
            // This branch saves on the calling thread, unlike the chooser branch below.
            if (saveAsPIF(outputPath)) {
                GestionErreur.afficherInfo("Fichier sauvegarde avec succes. Chemin : " + outputPath);
            }
        }else {
            // Sinon on ouvre une boîte de dialogue de sauvegarde
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogTitle("Enregistrer le fichier .pif");

            // A null parent centres the dialog on the screen instead of over the window.
            int result = chooser.showSaveDialog(null);

            if(result == JFileChooser.APPROVE_OPTION) {
                File fichier = chooser.getSelectedFile();

                // création d'un nouveau thread 
                ThreadSauvegardePIF threadSave = new ThreadSauvegardePIF(this, fichier);
                // The save runs off the calling thread so the window stays responsive. The thread
                // shows its own result message.
                threadSave.start();
            }

        }
    }

    /**
     * Exécute le processus complet :
     * - charge l'image (fichier ou sélection via FileChooser)
     * - calcule les fréquences
     * - génère les codes Huffman et canoniques
     * - affiche les images
     * - Sauvegarde du PIF soit manuelle (btn), sinon si le chemin de sortie est spécifié, on sauvegarde directement.
     * La fonction vérifie que le fichier d'entrée existe et arrête le programme sinon.
     */
    public void conversionProcess() {
       // Si le chemin d'entrée est spécifié, on charge directement l'image
       if (inputPath != null) {
            File file = new File(inputPath) ;
            // Vérifie que le fichier existe
            if (!file.exists()) {
                GestionErreur.afficherErreur("Le fichier n'existe pas : " + inputPath) ;
                System.exit(1) ;
                return ;
            }
            try {
                 // Here the IllegalArgumentException from loadImage is caught and reported, then the
                 // program stops, as in the chooser branch below.
                 loadImage(file);
            }catch (IllegalArgumentException e) {
                    GestionErreur.afficherErreur("Le fichier specifie n'est pas une image valide : " + inputPath);
                    System.exit(1) ;
                    return ;
            }
        }
         else {
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogTitle("Choisissez une image");

            int result = chooser.showOpenDialog(null);

            // Si aucun fichier n'est sélectionné, on affiche une erreur et quitte
            if (result != JFileChooser.APPROVE_OPTION) {
                GestionErreur.afficherErreur( "Aucune image choisie. Arret du programme.");
                System.exit(1);
                return;
            }
            File selectedFile = chooser.getSelectedFile();
            try {
                loadImage(selectedFile);
            } catch (IllegalArgumentException e) {
                GestionErreur.afficherErreur("Le fichier specifie n'est pas une image valide : " + selectedFile);
                System.exit(1);
                return;
            }
        }

         // Génération des données et mise à jour de l'interface graphique
        computeFrequencies();
        // The order is required: Huffman trees are built from the frequency table, and canonical
        // codes from the Huffman maps.
        computeHuffman();
        computeCanonical();
        // Sauvegarde automatique si le chemin de sortie est spécifié
        if (outputPath != null) {
            // With an output path set, the window never receives a save button.
            if (saveAsPIF(outputPath)) {
                GestionErreur.afficherInfo( "Fichier sauvegarde automatiquement : " + outputPath);
            }

        } else {
            // Sinon, on affiche le bouton pour l'exportation manuelle
            fen.addSaveButton(this);
        }
    }

    /**
     * Retourne l'image RGB chargée.
     */
    public RGBImage getImage() {
        return image;

    }
}
