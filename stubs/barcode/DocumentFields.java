// Stand-in for library code that can't be fetched here; only what this project calls.
package barcode;

public class DocumentFields {
    public final String documentType, firstName, middleName, lastName, gender, addressStreet, addressCity,
            addressState, addressZip, licenseNumber, issueDate, expiryDate, birthDate, issuingCountry;
    public DocumentFields(String documentType, String firstName, String middleName, String lastName, String gender,
            String addressStreet, String addressCity, String addressState, String addressZip, String licenseNumber,
            String issueDate, String expiryDate, String birthDate, String issuingCountry) {
        this.documentType = documentType;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.gender = gender;
        this.addressStreet = addressStreet;
        this.addressCity = addressCity;
        this.addressState = addressState;
        this.addressZip = addressZip;
        this.licenseNumber = licenseNumber;
        this.issueDate = issueDate;
        this.expiryDate = expiryDate;
        this.birthDate = birthDate;
        this.issuingCountry = issuingCountry;
    }
}
