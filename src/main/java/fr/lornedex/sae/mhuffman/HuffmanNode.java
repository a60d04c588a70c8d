package fr.lornedex.sae.mhuffman;

/**
 * A node is either a leaf holding a symbol or an internal node with exactly two non-null children.
 * The second constructor rejects null children, and the first sets both to null.
 */
public class HuffmanNode {
    
    private int value; // Si c'est une feuille -> une valeur de symbole entre 0 et 255
                       // Si c'est un noeud interne -> -1
    private int frequence; // Per mettre les comparaisons de fréquence.
    private HuffmanNode left; // enfant à gauche pour construire le code huffman
    private HuffmanNode right; // enfant à droite.


    /**
     * Constructeur pour créer un noeud HuffmanNode : feuille.
     * 
     * @param symbol une feuille représe de symbole entre 0 et 255.
     * @param frequence La fréquence du symbole.
     * @throws IllegalArgumentException si le symbole est hors de la plage autorisée ou si la valeur de la fréquence est négative.
     */
    public HuffmanNode(int symbol , int frequence){
        if (symbol < 0 || symbol > 255) {
            throw new IllegalArgumentException("Le symbole doit être entre 0 et 255.");
        }
        // Zero is accepted here, though HuffmanTree only creates leaves for frequencies above
        // zero.
        if (frequence < 0) {
            throw new IllegalArgumentException("La fréquence ne peut pas être négative.");
        }

        this.value = symbol;
        this.frequence = frequence;
        this.left = null;
        this.right = null;
    }

    /**
     * Constructeur pour créer un noeud interne dans un arbre d'Huffman.
     *
     * @param left Le sous-arbre de gauche. Ne peut pas être null.
     * @param right Le sous-arbre de droite. Ne peut pas être null.
     * @throws IllegalArgumentException si l'un des sous-arbres est null.
     */
    public HuffmanNode(HuffmanNode left, HuffmanNode right) {
        if (left == null || right == null) {
            throw new IllegalArgumentException("Les deux enfants doivent être non nuls.");
        }

        this.value = -1;  // -1 indique qu'il s'agit d'un noeud interne
        this.left = left;
        this.right = right;

        // La fréquence d'un noeud interne est la somme des fréquences de ses enfants.
        this.frequence = left.frequence + right.frequence;
    }

    /**
     * Vérifie si le noeud est une feuille, c'est à dire si les feuilles gauche et à droite sont nulles.
     * 
     * @return true si le noeud est une feuille, sinon false.
     */
    public boolean isLeaf() {
        // Leaf status is decided by the children, not by value == -1. Both agree because each
        // constructor sets them together.
        return this.left == null && this.right == null;
    }


    /**
     * Retourne la fréquence du noeud.
     * 
     * @return fréquence du noeud.
     */
    public int getFrequence() {
        return this.frequence;
    }

    /**
     * Retourne le sous arbre de gauche du noeud.
     * 
     * @return le sous arbre de gauche du noeud.
     */
    public HuffmanNode getLeft() {
        return this.left;
    }

    /**
     * Retourne le sous arbre de droite du noeud.
     * 
     * @return le sous arbre de droite du noeud.
     */
    public HuffmanNode getRight() {
        return this.right;
    }

    /**
     * Retourne la valeur du symbole du noeud si c'est une feuille.
     *
     * @return la valeur du symbole (entre 0 et 255).
     * @throws IllegalStateException si le noeud n'est pas une feuille.
     */
    public int getValue() {
        // Si le noeud est interne, cette méthode ne doit pas être appelée.
        if (!this.isLeaf()) {
            // Internal nodes hold -1, so this guard keeps that marker from being read as a symbol.
            throw new IllegalStateException("Seules les feuilles ont une valeur de symbole.");
        }
        return this.value;
    }


    /**
     * Représentation textuelle de ce noeud.
     * 
     * Cette méthode affiche la fréquence ainsi que
     * la valeur d'octet pour un noeud feuille.
     *
     *  @return Un texte représentant ce noeud.
     */
    @Override
    public String toString() {
        if (this.isLeaf()) {
            // For an internal node the value is left out, since it is only the -1 marker.
            return "Feuille(valeur=" + this.value + ", freq=" + this.frequence + ")";
        } else {
            return "Noeud(freq=" + this.frequence + ")";
        }
    }

}
