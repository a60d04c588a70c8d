package fr.lornedex.sae.util;

/**
 * Représente un nœud dans un arbre de Huffman.
 * Un nœud peut être :
 * - une feuille (contient une valeur RGB et une fréquence)
 * - un nœud interne (contient uniquement une fréquence et deux fils)
 *
 * Utilise la programmation défensive : vérifie la validité des valeurs
 * passées aux constructeurs pour éviter les états invalides.
 */
public class HuffmanNode {

    /**
     * A leaf is recognised by having no children, not by its value. -1 marks internal nodes.
     */
    private int value;          // Valeur RGB (0-255) si feuille, -1 sinon
    private int frequence;      // Fréquence d'occurrence
    private HuffmanNode left;   // Fils gauche (bit 0)
    private HuffmanNode right;  // Fils droit (bit 1)

    /**
     * Constructeur pour une feuille (noeud terminal).
     * Une feuille contient une valeur RGB et sa fréquence.
     *
     * @param value    la valeur RGB (0-255)
     * @param frequence la fréquence d'occurrence de cette valeur
     * @throws IllegalArgumentException si la valeur n'est pas entre 0 et 255 ou si la fréquence est négative
     */
    public HuffmanNode(int value, int frequence) {
        // Vérifications défensives : validation des paramètres
        if (value < 0 || value > 255) {
            // 0-255 is the range of one colour component, which is the index range of the
            // frequency tables.
            throw new IllegalArgumentException("La valeur doit être entre 0 et 255");
        }
        // A frequency of zero is accepted.
        if (frequence < 0) {
            throw new IllegalArgumentException("La fréquence ne peut pas être négative");
        }
        this.value = value;
        this.frequence = frequence;
        this.left = null;           // Une feuille n'a pas de fils
        this.right = null;
    }

    /**
     * Constructeur pour un nœud interne.
     * Un nœud interne n'a pas de valeur mais deux fils et sa fréquence
     * est la somme des fréquences de ses deux fils.
     *
     * @param left  le fils gauche
     * @param right le fils droit
     * @throws IllegalArgumentException si l'un ou l'autre des fils est null
     */
    public HuffmanNode(HuffmanNode left, HuffmanNode right) {
        // Vérifications défensives : validation des paramètres
        if (left == null || right == null) {
            // Requiring both children means only the leaf constructor builds nodes for which
            // isLeaf() is true.
            throw new IllegalArgumentException("Les fils ne peuvent pas être null");
        }
        // The parent frequency is the sum of its children's: 1 and 2 give 3. The sorted insertion
        // in HuffmanTree relies on this.
        this.value = -1;                  // Un nœud interne n'a pas de valeur
        this.left = left;
        this.right = right;
        // La fréquence du parent est la somme des fréquences des deux enfants
        this.frequence = left.frequence + right.frequence;
    }

    /**
     * Vérifie si ce nœud est une feuille.
     * Une feuille n'a ni fils gauche ni droit.
     *
     * @return true si c'est une feuille, false sinon
     */
    public boolean isLeaf() {
        return left == null && right == null;
    }

    /**
     * Retourne la fréquence de ce nœud.
     * @return la fréquence d'occurrence
     */
    public int getFrequence() {
        return frequence;
    }

    /**
     * Retourne le fils gauche.
     * @return le fils gauche, ou null pour une feuille
     */
    public HuffmanNode getLeft() {
        return left;
    }

    /**
     * Retourne le fils droit.
     * @return le fils droit, ou null pour une feuille
     */
    public HuffmanNode getRight() {
        return right;
    }

    /**
     * Retourne la valeur RGB de cette feuille.
     * Cette méthode ne peut être appelée que sur une feuille.
     *
     * @return la valeur RGB (0-255)
     * @throws IllegalStateException si ce noeud n'est pas une feuille
     */
    public int getValue() {
        // Vérification défensive : getValue() ne peut être appelée que sur une feuille
        if (!isLeaf()) {
            // This guard keeps the -1 of internal nodes from being returned as a value.
            throw new IllegalStateException("La valeur n'est définie que pour les feuilles.");
        }
        return value;
    }

    /**
     * Convertit ce nœud en chaîne lisible (utile pour le débogage).
     * @return une représentation textuelle du nœud
     */
    @Override
    public String toString() {
        return isLeaf() ? "Feuille(valeur=" + value + ", freq=" + frequence + ")"
                : "Noeud(freq=" + frequence + ")";
    }
}
