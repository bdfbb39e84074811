// Stand-in for library code that can't be fetched here; only what this project calls.
package scan;

public class DocumentParcel {
    public String documentType, firstName, middleName, lastName, gender, addressStreet, addressCity, addressState,
            addressZip, licenseNumber, issueDate, expiryDate, birthDate, issuingCountry;
}
