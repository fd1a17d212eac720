package com.lge.emp;

/**
 * The calling service's registration with EMP, handed to EMP.getInstance: application key and
 * secret (the secret signs the OAuth calls), service id and code, name, country, language,
 * division and the server stage.
 */
public class ServiceInfo {

    /** Server stage; it selects the front page host (OP, ST, QA otherwise). */
    public enum DevelopmentMode {
        OP, ST, QA
    }

    private final String applicationKey;
    private final String secretKey;
    private final int serviceId;
    private final String serviceCode;
    private final String serviceName;
    private final String country;
    private final String language;
    private final String division;
    private final DevelopmentMode developmentMode;

    public ServiceInfo(String applicationKey, String secretKey, int serviceId, String serviceCode,
            String serviceName, String country, String language, String division,
            DevelopmentMode developmentMode) {
        this.applicationKey = applicationKey;
        this.secretKey = secretKey;
        this.serviceId = serviceId;
        this.serviceCode = serviceCode;
        this.serviceName = serviceName;
        this.country = country;
        this.language = language;
        this.division = division;
        this.developmentMode = developmentMode;
    }

    public String getApplicationKey() {
        return applicationKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getCountry() {
        return country;
    }

    public String getLanguage() {
        return language;
    }

    public String getDivision() {
        return division;
    }

    public DevelopmentMode getDevelopmentMode() {
        return developmentMode;
    }
}
