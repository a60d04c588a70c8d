package fr.lornedex.sae.mpif;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Flux de sortie bit à bit.
 */
public class BitOutputStream {

    /**
     * Flux de sortie sous-jacent.
     */
    private final OutputStream fluxSortie;

    /**
     * Octet en cours de construction (contient les 8 bits à écrire).
     */
    private int octetEnConstruction;

    /**
     * Position du prochain bit à écrire (de 0 à 7) dans l'octet en construction.
     * 0 = bit de poids faible, 7 = bit de poids fort.
     */
    private int positionBit;

    /**
     * Indique si le flux a été fermé ou non.
     */
    private boolean fluxFerme;

    /**
     * Constructeur du flux de sortie bit à bit.
     *
     * @param out le flux de sortie sous-jacent (ne peut pas être null)
     * @throws IllegalArgumentException si out est null
     */
    public BitOutputStream(OutputStream out) {
        if (out == null) {
            throw new IllegalArgumentException("Le flux de sortie ne peut pas être nul");
        }

        this.fluxSortie = out;
        this.octetEnConstruction = 0;
        // Bits fill each byte from the most significant bit down. Writing 1, 0, 1 and then
        // flushing gives 10100000, which is byte 160.
        this.positionBit = 7;
        this.fluxFerme = false;
    }

    /**
     * Écrit un bit.
     *
     * @param bit 0 ou 1
     * @throws IOException en cas d'erreur d'écriture
     */
    public void writeBit(int bit) throws IOException {
        if (bit != 0 && bit != 1) {
            throw new IllegalArgumentException("Le bit doit être 0 ou 1");
        }

        // The bit value is checked before the closed state, so an invalid bit throws
        // IllegalArgumentException even on a closed stream.
        if (this.fluxFerme) {
            throw new IOException("Le flux de sortie est fermé");
        }

        // Écrire le bit à sa position
        if (bit == 1) {
            octetEnConstruction |= (1 << this.positionBit);
        }

        // Décrémenter position
        this.positionBit--;

        // Si octet complet (8 bits)
        if (this.positionBit < 0) {
            // OutputStream.write(int) writes the low 8 bits, which here hold the whole completed
            // byte.
            fluxSortie.write(octetEnConstruction);
            octetEnConstruction = 0;
            positionBit = 7;
        }
    }

    /**
     * Écrit les {@code count} bits de poids faible d'un entier.
     * Les bits sont écrits du bit de poids fort vers le bit de poids faible.
     *
     * @param value valeur à écrire
     * @param count nombre de bits (1..32)
     * @throws IOException en cas d'erreur d'écriture
     */
    public void writeBits(int value, int count) throws IOException {

        // The most significant of the count bits goes first, so writeBits(5, 4) writes 0, 1, 0, 1.
        // Bits of value above count are ignored, and a count of 0 or less writes nothing.
        for (int i = count - 1; i >= 0; i--) {
            int bit = (value >> i) & 1;
            writeBit(bit);
        }
    }

    /**
     * Force l'écriture des bits non encore écrits (complète par des zéros).
     *
     * @throws IOException en cas d'erreur d'écriture
     */
    public void flush() throws IOException {
        if (this.fluxFerme) {
            throw new IOException("Le flux de sortie est fermé");
        }

        // Si reste des bits à écrire
        if (positionBit < 7) {
            // A partial byte is padded with zeros in its low bits. An already aligned stream gets
            // no extra byte.
            fluxSortie.write(octetEnConstruction);
            octetEnConstruction = 0;
            positionBit = 7;
        }

        // Propager le flush au flux sous-jacent
        fluxSortie.flush();
    }

    /**
     * Écrit une chaîne de bits (ex : "01101").
     *
     * @param bitString représentation textuelle du code binaire (uniquement '0' et '1')
     * @throws IOException en cas d'erreur d'écriture
     */
    public void writeBitString(String bitString) throws IOException {
        if (bitString == null) {
            throw new IllegalArgumentException("Le code binaire ne peut pas être null");
        }

        // Poser les bits un à un
        for (int i = 0; i < bitString.length(); i++) {
            // Bits before an invalid character have already been written when the exception is
            // thrown.
            char c = bitString.charAt(i);
            if (c == '0') {
                writeBit(0);
            } else if (c == '1') {
                writeBit(1);
            } else {
                throw new IllegalArgumentException(
                    "Le code binaire ne doit contenir que '0' et '1'"
                );
                }
            }
    }



    /**
     * Ferme le flux en complétant le dernier octet, en réalisant un flush
     * puis en fermant le flux sous-jacent.
     *
     * @throws IOException en cas d'erreur d'écriture
     */
    public void fermerFlux() throws IOException {

        // A second call does nothing, so closing twice is allowed.
        if (!fluxFerme) {

            try {
                // Appelle de la méthode flush(): écrire les bits encore non-écrit et à laisser à jour le flux
                flush();
            } finally {
                // Définir l'indicateur à "Fermé"
                fluxFerme = true;

                // Ferme le flux sous-jacent, même si le flush a échoué
                fluxSortie.close();
            }

        }
    }
}
