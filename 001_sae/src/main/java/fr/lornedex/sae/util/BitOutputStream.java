package fr.lornedex.sae.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Classe utilitaire permettant d'écrire bit par bit dans un flux de sortie OutputStream.
 * Les bits sont accumulés dans un octet et écrits dès que celui-ci est complet.
 *
 * exemple d'utilisation :
 *   OutputStream out = new FileOutputStream("fichier.pif");
 *   BitOutputStream bitOut = new BitOutputStream(out);
 *   bitOut.writeBit(1);
 *   bitOut.writeBit(0);
 *   bitOut.writeBit(1);
 *   bitOut.fermerFlux();  // Écrit les bits restants et ferme le flux
 */
public class BitOutputStream {

    // Flux de sortie sous-jacent (ex: FileOutputStream, ByteArrayOutputStream)
    private final OutputStream fluxSortie;
    // Octet en cours de construction
    private int octetEnConstruction;
    // Position du prochain bit à écrire dans l'octet en construction
    private int positionBit;
    // Indique si le flux a été fermé
    private boolean fluxFerme;

    /**
     * Constructeur du BitOutputStream.
     *
     * @param fluxSortie Flux de sortie de base (ex: FileOutputStream)
     * @throws IllegalArgumentException Si le flux de sortie est null
     */
    public BitOutputStream(OutputStream fluxSortie) {
        if (fluxSortie == null) {
            throw new IllegalArgumentException("Le flux de sortie ne peut pas être nul");
        }

        this.fluxSortie = fluxSortie;
        this.octetEnConstruction = 0; // Commence par zéro (aucun bit écrit)
        // Bits fill each byte from the most significant bit down. For example, writing 1, 0, 1 and
        // then flushing gives 10100000 (0xA0).
        this.positionBit = 7; // Commence par le bit de poids fort (gauche)
        // fermerFlux sets this flag even when its final flush or close fails. Once it is set,
        // every write or flush throws and further fermerFlux calls do nothing.
        this.fluxFerme = false;
    }

    /**
     * Écrit un bit dans le flux. Les bits sont accumulés jusqu'à former un octet complet.
     *
     * @param bit La valeur du bit (0 ou 1)
     * @throws IOException              Si une erreur d'écriture se produit ou si le flux est fermé
     * @throws IllegalArgumentException Si le bit n'est pas 0 ou 1
     */
    public void writeBit(int bit) throws IOException {
        // The bit is checked before the closed state, so an invalid bit raises
        // IllegalArgumentException even on a closed stream.
        if (bit != 0 && bit != 1) {
            throw new IllegalArgumentException("Le bit doit être 0 ou 1");
        }

        // Vérification que le flux n'est pas déjà fermé
        if (fluxFerme) {
            throw new IOException("Le flux de sortie est fermé");
        }

        // Si le bit est 1, on l'ajoute dans l'octet en construction
        if (bit == 1) {
            // Opération OR pour mettre le bit à 1
            // 1 << positionBit crée un masque (ex: positionBit=7 → 10000000)
            octetEnConstruction |= (1 << positionBit);
        }
        // Si bit == 0, on ne fait rien (l'octet contient déjà des 0 par défaut)
        // Passage au bit suivant (décrémentation de la position)
        positionBit--;

        // Si l'octet est plein (8 bits écrits), l'écrire dans le flux de sortie
        if (positionBit < 0) {
            // The value always lies in 0-255 here, so the low byte written by OutputStream.write
            // is the whole value.
            fluxSortie.write(octetEnConstruction);

            // Réinitialisation pour le prochain octet
            octetEnConstruction = 0;
            // The byte is reset to 0 here, which is why writing a 0 bit needs no masking.
            positionBit = 7;
        }
    }

    /**
     * Écrit plusieurs bits (représentés par un entier) dans le flux.
     *
     * @param valeur Entier contenant les bits à écrire
     * @param nbBits Nombre de bits de poids faible de valeur à écrire
     * @throws IOException              Si une erreur d'écriture se produit
     */
    public void writeBits(int valeur, int nbBits) throws IOException {
        // Parcours des bits du poids fort vers le poids faible
        for (int i = nbBits - 1; i >= 0; i--) {
            // Extraction du bit à la position i (décalage à droite puis masquage)
            int bit = (valeur >> i) & 1;
            // Écriture du bit dans le flux
            writeBit(bit);
        }
    }

    /**
     * Force l'écriture de l'octet en cours.
     * Si l'octet en construction contient des bits non écrits, ils sont complétés par des zéros.
     *
     * @throws IOException Si une erreur d'écriture se produit
     */
    public void flush() throws IOException {

        // Vérification que le flux n'est pas déjà fermé
        if (fluxFerme) {
            throw new IOException("Le flux de sortie est fermé");
        }

        // Si l'octet n'est pas complètement vide (positionBit < 7 signifie qu'il y a des bits écrits)
        if (positionBit < 7) {
            // Écriture de l'octet partiellement rempli
            fluxSortie.write(octetEnConstruction);

            // Réinitialisation pour le prochain octet
            octetEnConstruction = 0;
            // The next bit starts a new byte, so a flush in the middle of writing inserts padding
            // zeros. For example, 3 bits 101, then flush, then bit 1 gives 0xA0 then 0x80. Padding
            // cannot be told apart from written zeros.
            positionBit = 7;
        }

        // Propagation du flush au flux sous-jacent
        fluxSortie.flush();
    }

    /**
     * Écrit une séquence de bits à partir d'une représentation textuelle.
     * Exemple : writeBitString("1011");
     *
     * @param codeBinaire Chaîne contenant des '0' et des '1' (ex: "11010")
     * @throws IOException              Si une erreur d'écriture se produit
     * @throws IllegalArgumentException Si le code binaire est null ou contient d'autres caractères
     */
    public void writeBitString(String codeBinaire) throws IOException {
        // Characters are written as they are read, so a bad character throws after the earlier
        // ones are already in the stream. An empty string writes nothing.
        if (codeBinaire == null) {
            throw new IllegalArgumentException("Le code binaire ne peut pas être null");
        }

        // Parcours de chaque caractère de la chaîne
        for (int i = 0; i < codeBinaire.length(); i++) {
            char caractere = codeBinaire.charAt(i);

            // Conversion du caractère en bit 0 ou 1
            if (caractere == '0') {
                writeBit(0);
            } else if (caractere == '1') {
                writeBit(1);
            } else {
                // Erreur si le caractère n'est pas 0 ou 1
                throw new IllegalArgumentException("Le code binaire ne doit contenir que '0' et '1'");
            }
        }
    }

    /**
     * Ferme proprement le flux en écrivant d'abord les bits restants.
     * Après fermeture, aucune écriture supplémentaire n'est possible.
     *
     * @throws IOException Si une erreur se produit lors de la fermeture
     */
    public void fermerFlux() throws IOException {
        // Vérification que le flux n'est pas déjà fermé
        if (!fluxFerme) {
            try {
                // Écriture des bits restants dans l'octet en construction
                flush();
            } finally {
                // Marquage du flux comme fermé
                fluxFerme = true;

                // Fermeture du flux sous-jacent (ex: fermeture du fichier), même si le flush a échoué
                fluxSortie.close();
            }
        }
    }
}
