/*
 * A tagged entry whose toString prints "#label,index,category,count", for example "#a,2,b,5".
 */
package unnamed;

public final class TagEntry {
    public int count;
    public String label;
    public String category;
    public int index;

    public final String toString() {
        return "#" + this.label + "," + this.index + "," + this.category + "," + this.count;
    }
}
