package model;

public final class LocationInfo {
    public double latitude;
    public double longitude;
}
