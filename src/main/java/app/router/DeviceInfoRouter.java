package app.router;

// The router that answers device values (brand, model, OS version) when the host registers one
public interface DeviceInfoRouter {
}
