package org.galradex.mobile.model.api;

/**
 * An interface that represents a node in the course path.
 */
public interface IPathNode {
    String getDisplayName();

    String getCategory();

    String getId();

    /**
     * Level checks: whether this node is a chapter, sequential or vertical.
     */
    boolean isChapter();

    boolean isSequential();

    boolean isVertical();
}
