/*
 * Holds the package's custom C2D_MESSAGE permission name as a constant.
 */
package puzzle.mask.cut.grass.maze;

public final class Manifest { 
    public static final class permission { 
        public static final String C2D_MESSAGE="puzzle.mask.cut.grass.maze.permission.C2D_MESSAGE";
    } 
}
