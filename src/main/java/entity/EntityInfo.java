package entity;

/** Body of an image response. */
public class EntityInfo {
}
