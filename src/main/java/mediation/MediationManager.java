package mediation;

// Controls a mediated ad
public interface MediationManager {
    void destroy();
}
