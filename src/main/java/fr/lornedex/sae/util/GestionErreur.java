package fr.lornedex.sae.util;

import javax.swing.JOptionPane;

/**
 * Utilitaire centralisé pour la gestion des erreurs et messages utilisateurs.
 * Permet d'afficher facilement des dialogues d'erreur ou d'information.
 */
public class GestionErreur {

    /**
     * Affiche un message d'erreur dans une boîte de dialogue Swing.
     * @param message le message d'erreur à afficher
     */
    public static void afficherErreur(String message) {
        // With a null parent Swing uses a default frame. The dialog is modal, so the call returns
        // only once it is dismissed.
        JOptionPane.showMessageDialog(null, message, "Erreur",
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Affiche un message d'information dans une boîte de dialogue Swing.
     * @param message le message d'information à afficher
     */
    public static void afficherInfo(String message) {
        JOptionPane.showMessageDialog(null, message, "Information",
                JOptionPane.INFORMATION_MESSAGE);
    }
}
