package fr.lornedex.sae;

import fr.lornedex.sae.mpif.PIFReader;
import fr.lornedex.sae.mpif.Pixel;
import fr.lornedex.sae.mpif.RGBImage;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Classe du Viewer qui gère les intéractions avec l'utilisateur
 * pour ouvrir, lire et afficher une image PIF.
 * C'est à cette classe qu'il faut s'adresser pour ouvrir une image
 */
public class ViewerControleur {
    private RGBImage image;
    private ViewerWindow window;
    private File file;

    /**
     * Constructeur du contrôleur.
     * @param window Fenêtre principale à utiliser pour l'affichage.
     * @param path Chemin d’accès à un fichier PIF ou null pour ouvrir un sélecteur.
     */
    public ViewerControleur(ViewerWindow window, String path) {
        this.window = window;
        if (path != null) {
            this.file = new File(path);
        } else {
            this.file = null;
        }
    }


    /**
     * Charge un fichier PIF (soit via le chemin, soit via un sélecteur de fichier).
     * Vérifie si le fichier est de type PIF, puis l’affiche à l’aide du {@link PIFReader} et du {@link ViewerWindow}.
     * Affiche des messages d’erreur en cas de problème de chargement.
     */
    public void loadPIF() {
        File fichierPIF;

        if (this.file != null) {
            fichierPIF = this.file;
        } else {
            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setDialogTitle("Choisissez un fichier PIF");

            // A null parent centres the chooser on the screen. Cancelling or closing it ends the
            // program, because nothing could be displayed.
            int result = fileChooser.showOpenDialog(null);// click 'ok' sinon erreur et arret du programme
            if (result == JFileChooser.APPROVE_OPTION) {
                fichierPIF = fileChooser.getSelectedFile();
            } else {
                GestionErreur.afficherErreur("Aucun fichier sélectionné. Arrêt du programme.");
                System.exit(1);
                // This line is never reached after System.exit, but the compiler needs it to know
                // fichierPIF is assigned below.
                return;
            }
        }

        // Only the extension and minimum size are checked here. A file that passes can still fail
        // to decode in the try block.
        if (!PIFReader.isPIFFile(fichierPIF)) {//teste si le fichier est bien un fichier pif
            GestionErreur.afficherErreur("Le fichier fourni n'est pas au format PIF (.pif)");
            return;
        }

        // Any exception from opening, decoding or converting, including a malformed file, ends up
        // in an error dialog instead of ending the program.
        try {
            PIFReader decodageur = new PIFReader();
            this.image = decodageur.decodePifFile(fichierPIF);//decode le pif et sauvegarde son image
            BufferedImage bufimg = convertToBufferedImage(this.image);

            window.displayImage(bufimg);
        } catch (Exception e) {
            GestionErreur.afficherErreur("Erreur lors du chargement du fichier PIF : " + e.getMessage());
        }
    }

    /**
     * Convertit une image {@link RGBImage} (format interne PIF) en
     * {@link BufferedImage} (affichable dans une interface graphique).
     * @param img L’image PIF décodée.
     * @return L’image convertie au format {@link BufferedImage}.
     */
    private BufferedImage convertToBufferedImage(RGBImage img) {
        int width = img.getWidth();
        int height = img.getHeight();
        // BufferedImage rejects a width or height of 0, so an empty header lands in the catch of
        // loadPIF.
        BufferedImage buffimg = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Pixel pixel = img.getPixel(x, y);
                // This packs the pixel as 0xRRGGBB; R=255, G=128, B=0 gives 0xFF8000. Each
                // component must stay within 0–255 or it spills into the neighbouring channel.
                int rgb = (pixel.getR() << 16) | (pixel.getG() << 8) | pixel.getB();
                buffimg.setRGB(x, y, rgb);
            }
        }
        return buffimg;
    }
}
