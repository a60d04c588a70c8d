package fr.lornedex.sae.mhuffman;

/**
 * Représente un nœud dans un arbre de Huffman.
 * Un nœud peut être soit une feuille (qui contient une valeur de pixel 0-255),
 * soit un nœud interne (qui a des fils gauche et droite).
 *
 */
public class HuffmanNode {

    private int value;              // Valeur du pixel (0-255) si c'est une feuille, -1 sinon
    private int frequence;          // Fréquence d'apparition de la valeur ; utilisée pour construire l'arbre
    private HuffmanNode left;       // Fils gauche (null si c'est une feuille)
    private HuffmanNode right;      // Fils droit (null si c'est une feuille)

    /**
     *Constructeur d'un nœud feuille (contient une valeur de pixel), fils gauche et droit sont null
     *
     * @param value     la valeur du pixel (entre 0 et 255)
     * @param frequence la fréquence d'apparition de cette valeur
     */
    public HuffmanNode(int value, int frequence) {
        if (value < 0 || value > 255) {
            throw new IllegalArgumentException("La valeur doit être entre 0 et 255");
        }
        // Zero is accepted, so a leaf may stand for a value that never occurs.
        if (frequence < 0) {
            throw new IllegalArgumentException("La fréquence ne peut pas être négative");
        }

        this.value = value;
        this.frequence = frequence;
        this.left = null;
        this.right = null;
    }

    /**
     * Constructeur d'un nœud interne (qui combine deux sous-arbres)
     * La fréquence est la somme des deux fréquences des fils
     *
     * @param left  le fils gauche (ne peut pas être null)
     * @param right le fils droit (ne peut pas être null)
     */
    public HuffmanNode(HuffmanNode left, HuffmanNode right) {
        if (left == null || right == null) {
            throw new IllegalArgumentException("Les fils ne peuvent pas être null");
        }

        // -1 lies outside the 0-255 range checked for leaves, so it cannot be mistaken for a pixel
        // value. getValue still refuses to return it.
        this.value = -1; // Pas de valeur de pixel pour un nœud interne
        this.left = left;
        // Children are kept as given. The frequency below is computed once from them: for example,
        // children of 3 and 5 give an internal node of 8.
        this.right = right;
        // La fréquence d'un nœud interne est la somme de celles de ses fils
        this.frequence = left.frequence + right.frequence;
    }

    /**
     * Vérifie si ce nœud est une feuille
     *
     * @return true si c'est une feuille (n'a pas de fils), false sinon
     */
    public boolean isLeaf() {
        // A node is a leaf exactly when it has no children. Only the leaf constructor leaves both
        // null, because the other one rejects null children.
        return left == null && right == null;
    }

    /**
     * @return la fréquence associée à ce nœud
     */
    public int getFrequence() {
        return frequence;
    }

    /**
     * @return le fils gauche de ce nœud (null si feuille)
     */
    public HuffmanNode getLeft() {
        return left;
    }

    /**
     * @return le fils droit de ce nœud (null si feuille)
     */
    public HuffmanNode getRight() {
        return right;
    }

    /**
     * Retourne la valeur du pixel si c'est une feuille
     *
     * @return la valeur du pixel (0-255)
     * @throws IllegalStateException si ce n'est pas une feuille
     */
    public int getValue() {
        // This stops the -1 stored in internal nodes from being read as a pixel value.
        if (!isLeaf()) {
            throw new IllegalStateException("La valeur n'est définie que pour les feuilles.");
        }
        return value;
    }

    /**
     * Représentation textuelle du nœud.
     * Affiche la valeur (si feuille) et la fréquence.
     */
    @Override
    public String toString() {
        if (isLeaf()) {
            return "Feuille(valeur=" + value + ", freq=" + frequence + ")";
        } else {
            return "Noeud(freq=" + frequence + ")";
        }
    }
}
