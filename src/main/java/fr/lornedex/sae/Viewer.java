package fr.lornedex.sae;

/**
 * Point d’entrée principal du visualiseur d’images.
 * Permet d’ouvrir et d’afficher une image PIF passée en argument
 */
public class Viewer {
    /**
     * Méthode principale qui lance le visualiseur.
     * @param args Tableau de chaînes contenant le chemin vers un fichier PIF (optionnel).
     */
    public static void main(String[] args) {
        String path = null;
        // Only the first argument is used. With none, path stays null and the controller opens a
        // file chooser instead.
        if (args.length >= 1) {
            path = args[0];
        }

        ViewerWindow viewerWindow = new ViewerWindow();
        ViewerControleur viewer = new ViewerControleur(viewerWindow, path);
        viewer.loadPIF();
    }
}
