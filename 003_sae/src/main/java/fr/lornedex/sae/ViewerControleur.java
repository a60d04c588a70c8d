package fr.lornedex.sae;

import fr.lornedex.sae.mpif.PIFReader;
import fr.lornedex.sae.mpif.Pixel;
import fr.lornedex.sae.mpif.RGBImage;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * La classe {@code ViewerControleur} gère la logique de chargement et
 * d'affichage des fichiers PIF.
 */
public class ViewerControleur {

    /** Image décodée depuis le fichier PIF. */
    private RGBImage image;

    /** Fenêtre d'affichage associée au contrôleur. */
    private ViewerWindow window;

    /** Fichier PIF indiqué en argument, ou {@code null}. */
    private File file;


    /**
     * Constructeur du contrôleur {@code ViewerControleur}.
     *
     * @param fen   Fenêtre d'affichage associée
     * @param path  Chemin du fichier PIF à charger (ou {@code null} pour ouvrir un sélecteur de fichier)
     */
    public ViewerControleur(ViewerWindow fen, String path) {
        this.window = fen;
        // A null path leaves file null, which makes loadPIF open a chooser instead.
        if(path != null) {
            file = new File(path);
        } else {
            file = null;
        }
    }

    /**
     * Charge un fichier PIF depuis l'argument, le décode et l'affiche.
     * Si aucun fichier n'est fourni → ouvre un sélecteur.
     */
    public void loadPIF() {
        File selectedFile;

        if (this.file != null) {
            selectedFile = this.file;
        } else {
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogTitle("Choisissez un fichier PIF");

            if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
                GestionErreur.afficherErreur("Aucun fichier sélectionné. Arrêt du programme.");
                System.exit(1);
                return;
            }

            selectedFile = chooser.getSelectedFile();
        }

        // Vérification du fichier PIF
        if (!PIFReader.isPIFFile(selectedFile)) {
            StringBuilder sb = new StringBuilder();
            sb.append("Le fichier fourni n'est pas un fichier PIF valide.\n\n");

            sb.append("Vérifiez les points suivants :\n");
            sb.append("  - Le fichier existe réellement\n");
            sb.append("  - Le chemin indiqué est correct\n");
            sb.append("  - Le fichier n'est pas un dossier\n");
            sb.append("  - L'extension est bien .pif\n");
            sb.append("  - Le fichier n'est pas vide ou trop petit pour contenir une image PIF\n\n");
            sb.append("Veuillez sélectionner un fichier .pif correct puis réessayer.");
            GestionErreur.afficherErreur(sb.toString());
            // An invalid file only shows the message and returns, unlike a cancelled chooser, so
            // the window stays open without an image.
            return;
        }

        // Lecture et conversion
        try {
            PIFReader reader = new PIFReader();
            // If decoding throws, image keeps its previous value and nothing is displayed; the
            // message gives the cause.
            this.image = reader.decodePifFile(selectedFile);

            BufferedImage buffered = convertToBufferedImage(this.image);
            window.displayImage(buffered);

        } catch (Exception e) {
            GestionErreur.afficherErreur("Erreur lors du chargement du fichier PIF : " + e.getMessage());
        }
    }


    /**
     * Convertit un objet {@link RGBImage} (format interne)
     * en {@link BufferedImage} afin de pouvoir l’afficher avec Swing.
     *
     * @param image Image RGB interne au format PIF
     * @return Une image affichable dans une interface graphique
     */
    private BufferedImage convertToBufferedImage(RGBImage image) {
        int w = image.getWidth();
        int h = image.getHeight();

        // TYPE_INT_RGB has no alpha channel, matching the three components stored per pixel.
        BufferedImage buf = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                Pixel px = image.getPixel(x, y);
                // Packs the components as 0xRRGGBB, the inverse of the extraction in
                // ConverterController.loadImage: R=51, G=102, B=153 gives 0x336699. Each component
                // must lie within 0 to 255 or it spills into its neighbour's bits.
                int rgb = (px.getR() << 16) | (px.getG() << 8) | px.getB();
                buf.setRGB(x, y, rgb);
            }
        }
        return buf;
    }

}
